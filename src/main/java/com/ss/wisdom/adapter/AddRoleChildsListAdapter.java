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
 * 单位权限分组下的子权限表格适配器（新增/编辑角色）：每格一个可勾选的权限，勾选写回Permission.check
 */
public class AddRoleChildsListAdapter extends BaseAdapter{
	public List<Permission> list;
	private Context context;

	public AddRoleChildsListAdapter(List<Permission> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_role_permission, null);
			hodler = new ViewHolder();
			hodler.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		final Permission per = list.get(position);
		hodler.cb_manager.setText(per.getPermission_name());
		hodler.cb_manager.setChecked(per.isCheck());
		hodler.cb_manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				per.setCheck(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}

	class ViewHolder {
		CheckBox cb_manager;
	}
}
