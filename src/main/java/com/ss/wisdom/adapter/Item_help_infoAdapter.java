package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.wisdom.entity.Help_Item;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 帮助中心某一模块下的说明列表适配器：每行一条说明的标题，点开看说明图片
 */
public class Item_help_infoAdapter extends BaseAdapter {
	private List<Help_Item> list;
	private Context context;

	public Item_help_infoAdapter(List<Help_Item> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_help_info, null);
			holder = new ViewHolder();
			holder.item_help_tv = (TextView) convertView.findViewById(R.id.item_help_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_help_tv.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView item_help_tv;
	}
}
