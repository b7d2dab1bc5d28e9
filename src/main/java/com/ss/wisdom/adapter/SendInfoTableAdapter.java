/*
 * Shows the item lines of a document, each with the item name and a quantity label of the form
 * "x<count>(<unit>)". A quantity of exactly 0 is shown as a count of 1; other quantities are
 * truncated to whole numbers.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Document_Itme;
import com.ss.wisdoms.R;

import java.util.List;

public class SendInfoTableAdapter extends BaseAdapter{
	private List<Document_Itme> list;
	private Context context;
	
	public SendInfoTableAdapter(List<Document_Itme> list, Context context) {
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
		TextView name;
		TextView number;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			// The holder is stored as the tag of the inflated view so recycled rows skip
			// findViewById.
			convertView = View.inflate(context,R.layout.item_send_edit_info,null);
			hodler = new ViewHolder();
			hodler.name=(TextView) convertView.findViewById(R.id.send_mingcheng);
			hodler.number=(TextView) convertView.findViewById(R.id.send_shuliang);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		
		hodler.name.setText(list.get(position).getItem_name());
		// A zero quantity is displayed as x1. For example, quantity 0.0 with unit "box" shows
		// "x1(box)".
		if(list.get(position).getItem_number()==0.0D){
			hodler.number.setText("x1"+"("+list.get(position).getUnitname()+")");

		}else{
			// The cast to int drops any fraction. For example, 2.5 with unit "kg" shows "x2(kg)",
			// and 0.4 shows "x0(kg)", because only exactly 0.0 takes the branch above.
			hodler.number.setText("x"+(int)list.get(position).getItem_number()+"("+list.get(position).getUnitname()+")");

		}
		return convertView;
	}

}
