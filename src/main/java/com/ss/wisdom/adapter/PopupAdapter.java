package com.ss.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.wisdoms.R;

import java.util.List;

/**
 * 列表页"全部"弹出框里状态/日期的单选列表适配器，选中的一项文字变蓝
 */
public class PopupAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private int selectIndex = 0;

	public PopupAdapter(List<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/** 选中第position项 */
	public void select(int position) {
		selectIndex = position;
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
			convertView = View.inflate(context, R.layout.item_popuplayout_list, null);
			holder = new ViewHolder();
			holder.popup_tv = (TextView) convertView.findViewById(R.id.popup_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.popup_tv.setText(list.get(position));
		if (position == selectIndex) {
			holder.popup_tv.setTextColor(Color.parseColor("#1E88E5"));
		} else {
			holder.popup_tv.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView popup_tv;
	}
}
