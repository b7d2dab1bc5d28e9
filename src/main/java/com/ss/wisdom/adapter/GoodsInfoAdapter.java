/*
 * Shows each GoodsInfo in gList as a row with its name, number and unit, recycling row views
 * through a ViewHolder kept in the view's tag. getItem and getItemId return fixed values, so the
 * item data is reachable only through gList.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.wisdom.entity.GoodsInfo;
import com.ss.wisdoms.R;

import java.util.List;

public class GoodsInfoAdapter extends BaseAdapter{
	private List<GoodsInfo> gList;
	private Context mContext;
	static class ViewHolder{
		private TextView goods_name;
		private EditText goods_num;
		private TextView goods_unit;
	}
	public GoodsInfoAdapter(Context context,List<GoodsInfo> gList){
		this.mContext=context;
		this.gList=gList;
	}
	@Override
	public int getCount() {
		return gList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; a recycled row reuses the holder
		// stored in its tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.item_goods_info, null);
			holder.goods_name=(TextView)convertView.findViewById(R.id.goods_name);
			holder.goods_num=(EditText)convertView.findViewById(R.id.goods_num);
			holder.goods_unit=(TextView)convertView.findViewById(R.id.goods_unit);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Every bind overwrites all three fields, so a recycled row never keeps text from its
		// previous position.
		GoodsInfo goods=gList.get(position);
		holder.goods_name.setText(goods.getGoodsName());
		holder.goods_unit.setText(goods.getGoodsUnit());
		holder.goods_num.setText(goods.getGoodsNum());
		return convertView;
	}

}
