/*
 * Lists shops with shop name, person in charge, phone and address. Each row is coloured grey or
 * white according to selection state held in AccountSelectMyShop's static instance
 * accountSelectMyShop, not in this adapter. Every getView call goes through that instance:
 * itemClick first, then a read of isSelectList at the row's position, then refreshAdapter. For
 * this reason, the static instance must be assigned before the list draws, and its isSelectList
 * must have an entry for each shop in list.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.ss.wisdom.activity.AccountSelectMyShop;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class SelectShopAdapter extends BaseAdapter{
	private List<Shop> list;
	private Context context;
	/***是否选中list*/
	public List<Boolean> isCheckList = new ArrayList<Boolean>();
	
	/***是否选中公司id*/
	public int myshopid = -1;
	
	/**
	 * The list is stored as given; getView indexes it and the activity's isSelectList with the
	 * same position.
	 */
	public SelectShopAdapter(List<Shop> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		LinearLayout ll_item_select_shop;
		TextView shopname;
		TextView username;
		TextView usertel;
		TextView shopadress;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is stored as the view tag, so findViewById runs only once per inflated row
		// view.
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_select_shop,null);
			hodler = new ViewHolder();
			hodler.ll_item_select_shop=(LinearLayout) convertView.findViewById(R.id.ll_item_select_shop);
			hodler.shopname=(TextView) convertView.findViewById(R.id.item_select_shop_name);
			hodler.username=(TextView) convertView.findViewById(R.id.item_select_shop_username);
			hodler.usertel=(TextView) convertView.findViewById(R.id.item_select_shop_usertel);
			hodler.shopadress=(TextView) convertView.findViewById(R.id.item_select_shop_adress);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}

		hodler.shopname.setText(list.get(position).getShopname());
		hodler.username.setText(list.get(position).getCharge_name());
		hodler.usertel.setText(list.get(position).getCharge_mobile());
		hodler.shopadress.setText(list.get(position).getAddress());
		
		//判断是否选中
		AccountSelectMyShop.accountSelectMyShop.itemClick();
		
		
		
		// Read after itemClick has run above; position indexes isSelectList directly, so a shorter
		// list there fails for the rows beyond it.
		boolean is_check=AccountSelectMyShop.accountSelectMyShop.isSelectList.get(position);
		// Both colours are set on every call because a recycled row would otherwise keep the
		// background of the shop it showed before.
		if(is_check){
			hodler.ll_item_select_shop.setBackgroundResource(R.color.grid_gray);
		}else{
			hodler.ll_item_select_shop.setBackgroundResource(R.color.white);
		}
		
		AccountSelectMyShop.accountSelectMyShop.refreshAdapter();//刷新属性
		return convertView;
	}

}
