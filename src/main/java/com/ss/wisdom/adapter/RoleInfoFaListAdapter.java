/*
 * Lists parent permissions, each row showing the parent's name and a grid of the child permissions
 * whose parent id matches it. On every bind, the matching children are filtered out of childlist
 * and paired with an all-true check list. Both are handed to a new RoleInfoChildsListAdapter,
 * which is set on that row's grid. As a result, newlist, isCheckList and addRoleChildListAdapter
 * always hold the data of the row bound last.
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

public class RoleInfoFaListAdapter extends BaseAdapter{

	private List<Permission> falist;
	private Context context;
	public List<Permission> childlist= new ArrayList<Permission>();
	public List<Permission> newlist= new ArrayList<Permission>();
	public List<Boolean> isCheckList = new ArrayList<Boolean>();//所有的权限是否勾中了;
	private RoleInfoChildsListAdapter addRoleChildListAdapter;
	
	public RoleInfoFaListAdapter() {
	

	}
	public RoleInfoFaListAdapter(List<Permission> falist, Context context,
			List<Permission> childlist) {
		super();
		this.falist = falist;
		this.context = context;
		this.childlist=childlist;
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
		ViewHolder hodler;
		if(convertView==null){
			
			convertView = View.inflate(context, R.layout.item_role_fa_list, null);
			hodler = new ViewHolder();
			hodler.textView = (TextView) convertView.findViewById(R.id.tv_manager);
			hodler.myGridView = (MyGridView) convertView.findViewById(R.id.add_child_permission_gridview);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHolder) convertView.getTag();
		}
		
		hodler.textView.setText(falist.get(position).getPermission_name());
		// Rebuilt on every bind: with children whose parent ids are 1, 2 and 1, binding the parent
		// with id 1 yields a two-element list in childlist order.
		newlist = new ArrayList<Permission>();
		for (final Permission obj : childlist) {
			if(obj.getParentid()==falist.get(position).getPermissionid()){
				newlist.add(newlist.size(), obj);
			}
		}
		
		// One flag per matching child, all true, so every child starts out checked in the grid.
		isCheckList = new ArrayList<Boolean>();
		for (int i = 0; i < newlist.size(); i++) {
			isCheckList.add(true);
		}
		
		// The parent name is hidden only when childlist is empty overall, not when this one parent
		// has no children.
		if(childlist.size()==0){
			hodler.textView.setVisibility(View.GONE);
		}
			
		// A fresh child adapter per bind gives the grid this parent's children, not those of the
		// row it was recycled from.
		addRoleChildListAdapter = new RoleInfoChildsListAdapter(newlist, context,isCheckList);
		
		hodler.myGridView.setAdapter(addRoleChildListAdapter);
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView textView;
		MyGridView myGridView ;
	}
}
