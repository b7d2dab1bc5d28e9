package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.wisdoms.R;

import java.util.List;

/**
 * 帮助中心/用户协议的条目列表适配器：每行一个标题
 */
public class HelpItemAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public HelpItemAdapter(List<String> list, Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_help_activity, null);
			holder = new ViewHolder();
			holder.item_help_tv = (TextView) convertView.findViewById(R.id.item_help_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_help_tv.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView item_help_tv;
	}
}
