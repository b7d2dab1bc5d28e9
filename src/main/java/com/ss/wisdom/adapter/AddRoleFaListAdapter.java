/*
 * Shows a list of permission groups, each row holding the group name and a grid of its child
 * permissions. The constructor builds one child adapter per group up front and keeps it at the
 * same index as the group in falist. getView hands the matching adapter to the row's grid.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Permission;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限分组列表适配器
 */
public class AddRoleFaListAdapter extends BaseAdapter{
	/**
	 * Index-aligned with falist. Public so the shop-level adapter can walk each group's child
	 * items and refresh them.
	 */
	public List<AddRoleChildsListAdapter> AdapterList = new ArrayList<AddRoleChildsListAdapter>();
	public List<Permission> falist = null;
	private Context context;
	
	/**
	 * Leaves falist null. getCount reads falist, so it has to be assigned before this adapter is
	 * attached to a view.
	 */
	public AddRoleFaListAdapter() {
	}
	
	public AddRoleFaListAdapter(List<Permission> falist,Context context) {
		this.falist = falist;
		for (Permission perObj : falist) {
			AddRoleChildsListAdapter adapter = new AddRoleChildsListAdapter(perObj.getChildpermission(), context);
			AdapterList.add(adapter);
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return falist.size();
	}

	@Override
	public Object getItem(int position) {
		return falist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_role_fa_list, null);
			hodler = new ViewHolder();
			hodler.textView = (TextView) convertView.findViewById(R.id.tv_manager);
			hodler.myGridView = (MyGridView) convertView.findViewById(R.id.add_child_permission_gridview);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		hodler.textView.setText(falist.get(position).getPermission_name());
		// The grid gets its adapter again on each bind because a recycled row may have shown a
		// different group.
		hodler.myGridView.setAdapter(AdapterList.get(position));
		return convertView;
	}
	
	class ViewHolder {
		TextView textView;
		MyGridView myGridView;

	}
}
