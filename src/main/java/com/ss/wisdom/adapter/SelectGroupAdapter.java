package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerGroup;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 选择客户分组的单选列表适配器，选中的一项打勾
 */
public class SelectGroupAdapter extends BaseAdapter {
	private List<CustomerGroup> list;
	private Context context;
	private int selectPosition = -1;

	public SelectGroupAdapter(List<CustomerGroup> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/** 选中第position项 */
	public void seclect(int position) {
		selectPosition = position;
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
			convertView = View.inflate(context, R.layout.item_select_group, null);
			holder = new ViewHolder();
			holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			holder.cb_company = (CheckBox) convertView.findViewById(R.id.cb_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_group.setText(list.get(position).getGroup_name());
		holder.cb_company.setChecked(position == selectPosition);
		return convertView;
	}

	class ViewHolder {
		TextView tv_group;
		CheckBox cb_company;
	}
}
