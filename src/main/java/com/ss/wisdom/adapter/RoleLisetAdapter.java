package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Role;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 角色列表适配器：每行一个角色名称
 */
public class RoleLisetAdapter extends BaseAdapter{
	public List<Role> newlist;
	private Context context;

	public RoleLisetAdapter(List<Role> newlist, Context context) {
		super();
		this.newlist = newlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return newlist.size();
	}

	@Override
	public Object getItem(int position) {
		return newlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_rolelist,null);
			hodler = new ViewHolder();
			hodler.rolename=(TextView) convertView.findViewById(R.id.item_rolelist_rolename);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		hodler.rolename.setText(newlist.get(position).getRole_name());
		return convertView;
	}

	class ViewHolder{
		TextView rolename;
	}
}
