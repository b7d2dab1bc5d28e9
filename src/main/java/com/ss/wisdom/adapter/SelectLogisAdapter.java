/*
 * Lists express companies by name and phone, each with a checkbox. Only the row whose getId equals
 * the public id field is checked. id starts at -1 and is set through selectid or written directly
 * by callers. Selection lives only in that one int, so at most one id is marked at a time.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltavio.api.entity.Companyexpress;
import com.ss.wisdoms.R;

import java.util.List;

public class SelectLogisAdapter extends BaseAdapter{

	private List<Companyexpress> list;
	private Context context;
	public boolean is_check = true;
	
	/**
	 * A company row is checked only when its getId equals this value; at -1, no row whose id
	 * differs from -1 is checked.
	 */
	public int id = -1;
	
	/**选中id*/
	public void selectid(int myid){
		// The adapter does not redraw itself here; rows pick up the new id only the next time
		// getView runs for them.
		id = myid;
	}
	
	/**构造函数*/
	public SelectLogisAdapter(List<Companyexpress> list, Context context) {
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
		TextView textphone;
		CheckBox cb_manager;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_send_select_excress,null);
			holder = new ViewHolder();
			
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.textphone=(TextView) convertView.findViewById(R.id.textphone);
			holder.cb_manager=(CheckBox) convertView.findViewById(R.id.cb_company);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled row would otherwise keep the checked state
		// of the company it showed before. For example, with id 4, only the row with id 4 is
		// checked.
		if(id == list.get(position).getId()){
			holder.cb_manager.setChecked(true);
		}else{
			holder.cb_manager.setChecked(false);
		}
		
		holder.tv_name.setText(list.get(position).getExpress_name());
		holder.textphone.setText(list.get(position).getPhone());
		return convertView;
	}

}
