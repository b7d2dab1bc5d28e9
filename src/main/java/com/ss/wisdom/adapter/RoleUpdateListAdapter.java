/*
 * Lists top-level permissions from publicperlist by name, each with a nested MyListView of its
 * children. Children are the perlist entries whose parentid matches the row's permissionid. Unlike
 * RoleInfoListAdapter, this class binds no checkbox, and the child adapter,
 * AddRoleChildListAdapter, receives only the child list.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Permission;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class RoleUpdateListAdapter extends BaseAdapter{
	private List<Permission> publicperlist;
	
	private List<Permission> perlist;
	private Context context;
	private AddRoleChildListAdapter Adapter;
	private List<Permission> newlist=new ArrayList<Permission>();
	private  List<Boolean> isCheckList=new ArrayList<Boolean>();
	
	public RoleUpdateListAdapter(List<Permission> publicperlist, List<Permission> perlist,
			Context context) {
		super();
		this.publicperlist = publicperlist;
		this.perlist = perlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return publicperlist.size();
	}

	@Override
	public Object getItem(int position) {
		return publicperlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView textView;//父类赋权
		MyListView mylistview;//子类赋权

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_public_permission,null);
			hodler = new ViewHolder();
			hodler.textView=(TextView) convertView.findViewById(R.id.tv_manager);
			hodler.mylistview=(MyListView) convertView.findViewById(R.id.add_public_permission_listview);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		
		hodler.textView.setText(publicperlist.get(position).getPermission_name());
		
		// A fresh list is made for each row, so the child adapter built for an earlier row is not
		// changed by later rows.
		newlist=new ArrayList<Permission>();
		for(Permission obj:perlist){
			if(obj.getParentid()==publicperlist.get(position).getPermissionid()){
				// Appending keeps perlist order. For example, a row with permissionid 2 and
				// perlist parents [2, 2, 4] gets the first two entries.
				newlist.add(newlist.size(),obj);
			}
		}
		
		for(Permission obj:newlist){
			isCheckList.add(false);
		}
		// The field holds only the most recently built child adapter; each nested list keeps its
		// own.
		Adapter = new AddRoleChildListAdapter(newlist, context);
		hodler.mylistview.setAdapter(Adapter);
		return convertView;
	}

}
