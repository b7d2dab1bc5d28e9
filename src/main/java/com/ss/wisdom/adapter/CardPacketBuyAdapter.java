/*
 * Shows a read-only summary of purchased packages, with the name, quantity and line total of each.
 * Rows are drawn straight from the Card_Packet values and have no listeners.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Card_Packet;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 购买的套餐详情的adapter
 *
 */
public class CardPacketBuyAdapter extends BaseAdapter{
	
	public List<Card_Packet> packetList;
	private Context context;
	
	public CardPacketBuyAdapter(List<Card_Packet> list,Context context) {
		this.packetList = list;
		this.context = context;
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
			convertView = View.inflate(context, R.layout.card_packet_buy_item, null);
			holder = new ViewHolder();
			holder.tv_packet_name = (TextView) convertView.findViewById(R.id.tv_packet_name);
			holder.tv_packet_num = (TextView) convertView.findViewById(R.id.tv_packet_num);
			holder.tv_item_total_money = (TextView) convertView.findViewById(R.id.tv_item_total_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Card_Packet obj = packetList.get(position);
		
		holder.tv_packet_name.setText(obj.getPacket_name());
		// The quantity is shown after an "X" prefix, so a buy_num of 2 reads as X2.
		holder.tv_packet_num.setText("X"+obj.getBuy_num());
		// The line total is buy_num times packet_money; 2 packages at 50 give 100.
		holder.tv_item_total_money.setText("￥"+obj.getBuy_num()*obj.getPacket_money());
		return convertView;
	}
	
	
	
	/**
	 * Caches the three text views of a purchased-package row.
	 */
	class ViewHolder {
		TextView  tv_packet_name;
		TextView  tv_packet_num,tv_item_total_money;
	}


}
