package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.daltavio.api.entity.Permission;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 角色详情里公共权限下的子权限列表适配器：只显示，勾选状态取自isCheckList，不可修改
 */
public class RoleInfoChildListAdapter extends BaseAdapter{
	private List<Permission> list;
	private Context context;
	private List<Boolean> isCheckList;

	public RoleInfoChildListAdapter(List<Permission> list, Context context,
			List<Boolean> isCheckList) {
		super();
		this.list = list;
		this.context = context;
		this.isCheckList = isCheckList;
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
		ViewHolder hodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_role_permission, null);
			hodler = new ViewHolder();
			hodler.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			hodler.cb_manager.setEnabled(false);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		hodler.cb_manager.setText(list.get(position).getPermission_name());
		hodler.cb_manager.setChecked(isCheckList.get(position));
		return convertView;
	}

	class ViewHolder {
		CheckBox cb_manager;
	}
}
