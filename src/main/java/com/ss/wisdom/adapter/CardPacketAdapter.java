/*
 * Lists card packages for purchase. Each row has a checkbox, name, description, unit price, a
 * quantity with minus and plus buttons, and a line total. Selection and quantity live on each
 * Card_Packet itself as is_check and buy_num. Every button edits the model and then calls
 * notifyDataSetChanged, so getView redraws the row from the model. Listeners are attached again on
 * each bind and capture that row's model and holder.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Card_Packet;
import com.ss.wisdoms.R;

import java.util.List;

public class CardPacketAdapter extends BaseAdapter{
	
	public List<Card_Packet> packetList;
	private Context context;
	public List<Boolean> ischeckList ;
	
	public CardPacketAdapter(List<Card_Packet> list,Context context,List<Boolean> ischeckList) {
		this.packetList = list;
		this.context = context;
		this.ischeckList = ischeckList;
	}
	@Override
	public int getCount() {
		return packetList.size();
	}

	@Override
	public Object getItem(int position) {
		return packetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.card_packet_item, null);
			holder = new ViewHolder();
			holder.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			holder.tv_packet_name = (TextView) convertView.findViewById(R.id.tv_packet_name);
			holder.tv_packet_money = (TextView) convertView.findViewById(R.id.tv_packet_money);
			holder.tv_packet_context = (TextView) convertView.findViewById(R.id.tv_packet_context);
			holder.tv_packet_num_jian = (TextView) convertView.findViewById(R.id.tv_packet_num_jian);
			holder.tv_packet_num = (TextView) convertView.findViewById(R.id.tv_packet_num);
			holder.tv_packet_num_add = (TextView) convertView.findViewById(R.id.tv_packet_num_add);
			holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
			holder.ll_total_money_info = (LinearLayout) convertView.findViewById(R.id.ll_total_money_info);
			holder.ll_paylist_item = (LinearLayout) convertView.findViewById(R.id.ll_paylist_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Card_Packet obj = packetList.get(position);
		// A quantity of 0 is treated as unset and raised to 1 in the model itself, so a fresh
		// package starts at a count of 1.
		if(obj.getBuy_num()==0){
			obj.setBuy_num(1);
		}
		
		// Both colors are resolved from resources on each bind and used to tint the quantity
		// buttons.
		final int blue = convertView.getResources().getColor(R.color.select_text_taocan);
		final int black = convertView.getResources().getColor(R.color.black_new);
		holder.tv_packet_name.setText(obj.getPacket_name());
		holder.tv_packet_context.setText(obj.getPacket_context());
		holder.tv_packet_money.setText("￥"+obj.getPacket_money()+"/年");
		// Minus lowers buy_num by one and colors the buttons. The rebind triggered by
		// notifyDataSetChanged then recolors them again from the final quantity.
		holder.tv_packet_num_jian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				obj.setBuy_num(obj.getBuy_num()-1);
				if(obj.getBuy_num()==1){
					holder.tv_packet_num_add.setTextColor(blue);
					holder.tv_packet_num_jian.setTextColor(black);
				}else{
					holder.tv_packet_num_add.setTextColor(blue);
					holder.tv_packet_num_jian.setTextColor(blue);
				}
				notifyDataSetChanged();
			}
		});
		
		// Plus raises buy_num by one. As with minus, the colors set here are replaced when the row
		// is rebound.
		holder.tv_packet_num_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				obj.setBuy_num(obj.getBuy_num()+1);
				if(obj.getBuy_num()==1){
					holder.tv_packet_num_add.setTextColor(blue);
					holder.tv_packet_num_jian.setTextColor(black);
				}else{
					holder.tv_packet_num_add.setTextColor(black);
					holder.tv_packet_num_jian.setTextColor(blue);
				}
				notifyDataSetChanged();
			}
		});
		
		if(obj.getBuy_num()==0){
			holder.tv_packet_num.setText("1");
		}else{
			holder.tv_packet_num.setText(""+obj.getBuy_num());
		}
		// At quantity 1 the minus button is drawn black and plus blue; above 1 both are blue.
		if(obj.getBuy_num()==1){
			holder.tv_packet_num_add.setTextColor(blue);
			holder.tv_packet_num_jian.setTextColor(black);
		}else{
			holder.tv_packet_num_add.setTextColor(blue);
			holder.tv_packet_num_jian.setTextColor(blue);
		}
		// Tapping anywhere on the row flips is_check between 1 and 0. Any value other than 1
		// counts as unchecked and becomes 1.
		holder.ll_paylist_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(obj.getIs_check()==1){
					obj.setIs_check(0);
				}else{
					obj.setIs_check(1);
				}
				notifyDataSetChanged();
			}
		});
		// Uses a click listener rather than a check-change listener, so setChecked during binding
		// never flips the model. The box's own toggle is overwritten by the rebind, which sets it
		// from is_check.
		holder.cb_manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(obj.getIs_check()==1){
					obj.setIs_check(0);
				}else{
					obj.setIs_check(1);
				}
				notifyDataSetChanged();
			}
		});
		if(obj.getIs_check()==1){
			holder.cb_manager.setChecked(true);
		}else{
			holder.cb_manager.setChecked(false);
		}
		
		// The line total is quantity times unit price; for example, 3 packages at 100 give 300
		// after the currency sign.
		holder.tv_total_money.setText("￥"+obj.getBuy_num()*obj.getPacket_money());
		
		return convertView;
	}
	
	
	
	class ViewHolder {
		LinearLayout ll_total_money_info;
		LinearLayout ll_paylist_item;
		CheckBox cb_manager;
		TextView  tv_packet_name,tv_packet_money;
		TextView  tv_packet_context;
		TextView  tv_packet_num_jian,tv_packet_num,tv_packet_num_add;
		TextView  tv_total_money;
	}

}
