package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ss.wisdoms.R;

/**
 * 分析页店铺下拉框的适配器：选中项用spinner_item显示，下拉项用系统样式
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {
	private Context context;
	private String[] stringArray;

	public SpinnerArrayAdapter(Context context, String[] stringArray) {
		super(context, android.R.layout.simple_spinner_item, stringArray);
		this.context = context;
		this.stringArray = stringArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.spinner_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_gc_name);
		tv.setText(stringArray[position]);
		return convertView;
	}
}
