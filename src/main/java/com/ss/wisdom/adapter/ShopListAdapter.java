/*
 * Lists shops with shop name, person in charge, phone and a single address line. The address line
 * joins the province, city and district names and the street address with no separators, after the
 * label "地址：". For provinceid 1, 2, 9 or 22 the province name is left out.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter{
	
	/**
	 * The empty list here is replaced by the constructor's argument. The field is public, so
	 * callers can swap or edit the shops the adapter reads.
	 */
	public List<Shop> shoplist=new ArrayList<Shop>();
	private Context context;
	
	
	public ShopListAdapter(List<Shop> shoplist, Context context) {
		super();
		this.shoplist = shoplist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		return shoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView tv_shopName;//店名
		TextView tv_pic;//负责人
		TextView tv_picTel;//电话
		TextView tv_shop_addr;//地址
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
			// A recycled view reuses its tagged holder, so findViewById runs only for newly
			// inflated rows.
			if(convertView==null){
				convertView = View.inflate(context,R.layout.item_shoplist,null);
				holder = new ViewHolder();
				holder.tv_shopName=(TextView) convertView.findViewById(R.id.tv_shopName);
				holder.tv_pic=(TextView) convertView.findViewById(R.id.tv_pic);
				holder.tv_picTel=(TextView) convertView.findViewById(R.id.tv_picTel);
				holder.tv_shop_addr=(TextView) convertView.findViewById(R.id.tv_shop_addr);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv_shopName.setText(shoplist.get(position).getShopname());
			holder.tv_pic.setText(shoplist.get(position).getCharge_name());
			holder.tv_picTel.setText(shoplist.get(position).getCharge_mobile());
			// For example, provinceid 9 gives "地址：" + city + district + address, while provinceid
			// 5 gives "地址：" + province + city + district + address.
			if(shoplist.get(position).getProvinceid()==1||shoplist.get(position).getProvinceid()==2||shoplist.get(position).getProvinceid()==9||shoplist.get(position).getProvinceid()==22){
				holder.tv_shop_addr.setText("地址："+shoplist.get(position).getCity_name()+shoplist.get(position).getDistrict_name()+shoplist.get(position).getAddress());
			}else{
				holder.tv_shop_addr.setText("地址："+shoplist.get(position).getProvince_name()+shoplist.get(position).getCity_name()+shoplist.get(position).getDistrict_name()+shoplist.get(position).getAddress());
			}
		return convertView;
	}

}
