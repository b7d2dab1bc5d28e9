/*
 * Lists public permission groups, each row showing the group name, a select-all checkbox and a
 * nested list of its child permissions. The constructor makes one AddRoleChildListAdapter per
 * group, kept at the same index, and gives each one the whole group list. The checkbox sets every
 * child item of its own group to the same state.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltavio.api.entity.Permission;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共权限列表适配器
 */
public class AddRoleListAdapter extends BaseAdapter{
	public List<Permission> publicperlist;
	private Context context;
	/**
	 * Index-aligned with publicperlist, with one child adapter per group.
	 */
	public List<AddRoleChildListAdapter> AdapterList = new ArrayList<AddRoleChildListAdapter>();
	public AddRoleListAdapter(List<Permission> publicperlist,Context context) {
		this.publicperlist = publicperlist;
		for (Permission per : this.publicperlist) {
			AddRoleChildListAdapter adapter = new AddRoleChildListAdapter(per.getChildpermission(), context);
			AdapterList.add(adapter);
			// Each child adapter gets a reference to the full group list, not just to its own
			// group.
			adapter.publicperlist = publicperlist;
		}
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_public_permission, null);
			hodler = new ViewHolder();
			hodler.textView = (TextView) convertView.findViewById(R.id.tv_manager);
			hodler.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			hodler.mylistview = (MyListView) convertView.findViewById(R.id.add_public_permission_listview);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		hodler.textView.setText(publicperlist.get(position).getPermission_name());
		// Set again on every bind, since a recycled row may belong to a different group.
		hodler.mylistview.setAdapter(AdapterList.get(position));
		// The listener captures the final position, so ticking the box changes only this row's
		// child items. The group entry itself is not marked.
		hodler.cb_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AddRoleChildListAdapter childAdapter = AdapterList.get(position);
				for (int i = 0; i < childAdapter.list.size(); i++) {
					childAdapter.list.get(i).setCheck(isChecked);
				}
				childAdapter.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	
	
	class ViewHolder {
		TextView textView;
		CheckBox cb_manager;
		MyListView mylistview;
	}

}
