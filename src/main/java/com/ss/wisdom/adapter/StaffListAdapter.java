/*
 * Lists staff users with real name, mobile number, role name and a creation date formatted by
 * SanShangUtil.dateToString. Views are recycled through a tagged holder, so each bind only sets
 * the four text fields.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.User;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter{
	/**
	 * The initial empty list is replaced by the constructor's argument. The field is public, so
	 * callers can swap or edit the users shown.
	 */
	public List<User> list=new ArrayList<User>();
	private Context context;

	public StaffListAdapter(List<User> list, Context context) {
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


	class ViewHolder{
		TextView tv_name;
		TextView tv_tel;
		TextView tv_info;
		TextView tv_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			// Inflated only when no view is offered for reuse; the holder then travels with the
			// view as its tag.
			convertView = View.inflate(context,R.layout.item_staff_list,null);
			hodler = new ViewHolder();
			hodler.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			hodler.tv_tel=(TextView) convertView.findViewById(R.id.tv_tel);
			hodler.tv_info=(TextView) convertView.findViewById(R.id.tv_info);
			hodler.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		hodler.tv_name.setText(list.get(position).getRealname());
		hodler.tv_tel.setText(list.get(position).getMobile());
		hodler.tv_info.setText(list.get(position).getRole_name());
		// Formatting happens on every bind, from the user's create_date.
		hodler.tv_date.setText(SanShangUtil.dateToString(list.get(position).getCreate_date()));
		return convertView;
	}
}
