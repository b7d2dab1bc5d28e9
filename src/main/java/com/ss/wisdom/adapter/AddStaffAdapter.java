/*
 * Shows roles as a list of checkboxes whose ticks are kept in isCheckList, a list of booleans
 * aligned with allrolelist by index. getView sets each box from that list and writes the user's
 * changes back into it. The caller's list is held by reference, so the caller reads the chosen
 * roles from the same list it passed in.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltavio.api.entity.Role;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 角色列表适配器
 */
public class AddStaffAdapter extends BaseAdapter{
	public List<Role> allrolelist;
	/**
	 * Must have at least as many entries as allrolelist, because getView reads
	 * isCheckList.get(position) for every row.
	 */
	public List<Boolean> isCheckList;
	private Context context;
	public boolean is_Edit;
	/**
	 * Picks the checkbox drawable: 0 gives the default selector, and any other value gives the
	 * alternate one.
	 */
	private int info = 0;
	
	public AddStaffAdapter(List<Role> allrolelist,List<Boolean> checkList,boolean is_Edit,Context context,int info) {
		this.allrolelist = allrolelist;
		this.isCheckList = checkList;
		this.context = context;
		this.is_Edit = is_Edit;
		this.info = info;
	}

	@Override
	public int getCount() {
		return allrolelist.size();
	}

	@Override
	public Object getItem(int position) {
		return allrolelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_addstaff_listview, null);
			hodler = new ViewHolder();
			hodler.checkBox = (CheckBox) convertView.findViewById(R.id.cb_manager);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		if(info == 0){
			hodler.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
		}else{
			hodler.checkBox.setButtonDrawable(R.drawable.garkcheckbox_selector);
		}
		hodler.checkBox.setText(allrolelist.get(position).getRole_name());
		// The position goes into the tag before setChecked. If a recycled row's old listener fires
		// during setChecked, it therefore writes into the current row's slot.
		hodler.checkBox.setTag(position);
		hodler.checkBox.setChecked(isCheckList.get(position));
		// When is_Edit is false the box ignores taps, so the ticks can only be viewed.
		hodler.checkBox.setClickable(is_Edit);
		hodler.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int tag = (Integer)buttonView.getTag();
				isCheckList.set(tag, isChecked);
			}
			
		});
		return convertView;
	}
	
	
	
	class ViewHolder {
		CheckBox checkBox;
		TextView  textView;
	}
	
}
