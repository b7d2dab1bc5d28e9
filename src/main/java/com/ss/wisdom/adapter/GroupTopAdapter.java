package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.daltavio.api.entity.CustomerGroup;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 顶部分组按钮（全部、前三个分组、更多）的表格适配器，选中的一个高亮
 */
public class GroupTopAdapter extends BaseAdapter {
	private Context context;
	private List<CustomerGroup> list;
	private int selectIndex = 0;

	public GroupTopAdapter(Context context, List<CustomerGroup> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/** 选中第index个 */
	public void setSelectIndex(int index) {
		selectIndex = index;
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
			convertView = View.inflate(context, R.layout.item_group_top, null);
			holder = new ViewHolder();
			holder.rb_group_name = (RadioButton) convertView.findViewById(R.id.rb_group_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rb_group_name.setText(list.get(position).getGroup_name());
		holder.rb_group_name.setChecked(position == selectIndex);
		return convertView;
	}

	class ViewHolder {
		RadioButton rb_group_name;
	}
}
