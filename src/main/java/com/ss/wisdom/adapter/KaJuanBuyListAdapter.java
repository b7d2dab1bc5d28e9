/*
 * Lists KaJuan purchase orders, one per row. Each row takes the order number, creation date and
 * paid amount from the order itself, and the title, quantity and total from the first entry of the
 * order's item list. Row views are recycled through a ViewHolder kept in the view's tag, so their
 * lookups run only when a row is first inflated.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.KaJuan;
import com.daltavio.api.entity.KaJuan_itemList;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 购卡卷的订单
 */
public class KaJuanBuyListAdapter extends BaseAdapter{

	public List<KaJuan> list;
	private Context context;
	
	public KaJuanBuyListAdapter(List<KaJuan> list,Context context){
		this.list = list;
		this.context=context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_kajuan_buylist, null);
			hodler = new ViewHolder();
			hodler.tv_order_no =(TextView) convertView.findViewById(R.id.tv_order_no);//订单号 
			hodler.tv_order_createdate =(TextView) convertView.findViewById(R.id.tv_order_createdate);//交易时间 日期 
			hodler.tv_packet_title =(TextView) convertView.findViewById(R.id.tv_packet_title);//内容描述
			hodler.tv_item_num =(TextView) convertView.findViewById(R.id.tv_item_num); //多少个卡券
			hodler.tv_order_pay_money =(TextView) convertView.findViewById(R.id.tv_order_pay_money);
			hodler.tv_item_money =(TextView) convertView.findViewById(R.id.tv_item_money); //总价
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHolder) convertView.getTag();
		}
		//赋值
		hodler.tv_order_no.setText(list.get(position).getOrder_no());
		hodler.tv_order_createdate.setText(list.get(position).getOrder_createdate());
		// Only the first entry of getItemList is read, so each order needs at least one item,
		// because get(0) throws on an empty list. An order with several items shows only the first
		// one.
		hodler.tv_packet_title.setText(((KaJuan_itemList) list.get(position).getItemList().get(0)).getPacket_title());
		// With an item count of 3, the row shows "x3".
		hodler.tv_item_num.setText("x"+((KaJuan_itemList) list.get(position).getItemList().get(0)).getItem_num());
		// Appending an empty string hands setText text, whatever type the amount has.
		hodler.tv_order_pay_money.setText(list.get(position).getOrder_pay_money()+"");
		hodler.tv_item_money.setText("总价："+((KaJuan_itemList) list.get(position).getItemList().get(0)).getItem_money());
		return convertView;
	}
	
	class ViewHolder{
    	TextView tv_order_no,tv_order_createdate,tv_packet_title,tv_item_num,tv_order_pay_money,tv_item_money;
  }
}
