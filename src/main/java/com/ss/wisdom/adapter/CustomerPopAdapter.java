package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerGroup;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 客户分组"更多"弹出框的列表适配器：显示前三个以外的分组名
 */
public class CustomerPopAdapter extends BaseAdapter {
	private List<CustomerGroup> list;
	private Context context;

	public CustomerPopAdapter(List<CustomerGroup> list, Context context) {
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
			convertView = View.inflate(context, R.layout.item_clist_group, null);
			holder = new ViewHolder();
			holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_group.setText(list.get(position).getGroup_name());
		return convertView;
	}

	class ViewHolder {
		TextView tv_group;
	}
}
