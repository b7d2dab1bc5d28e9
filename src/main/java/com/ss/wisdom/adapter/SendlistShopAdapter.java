/*
 * Lists shops with shop name, person in charge, phone and an address prefixed "地址 ". It binds the
 * same fields as SelectShopAdapter but uses the item_select_shop_list layout and holds no
 * selection state.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.ss.wisdoms.R;

import java.util.List;

public class SendlistShopAdapter extends BaseAdapter {

	private List<Shop> list;
	private Context context;

	public SendlistShopAdapter(List<Shop> list, Context context) {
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

	class ViewHolder {
		TextView shopname;
		TextView username;
		TextView usertel;
		TextView shopadress;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept as the view tag so each inflated row runs findViewById only once;
		// later binds only set text.
		ViewHolder hodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_select_shop_list,
					null);
			hodler = new ViewHolder();
			hodler.shopname = (TextView) convertView
					.findViewById(R.id.item_select_shop_name);
			hodler.username = (TextView) convertView
					.findViewById(R.id.item_select_shop_username);
			hodler.usertel = (TextView) convertView
					.findViewById(R.id.item_select_shop_usertel);
			hodler.shopadress = (TextView) convertView
					.findViewById(R.id.item_select_shop_adress);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}

		hodler.shopname.setText(list.get(position).getShopname());
		hodler.username.setText(list.get(position).getCharge_name());
		hodler.usertel.setText(list.get(position).getCharge_mobile());
		// The prefix includes a space before the address. For example, address "No. 8" shows "地址
		// No. 8".
		hodler.shopadress.setText("地址 "+list.get(position).getAddress());
		return convertView;
	}
}
