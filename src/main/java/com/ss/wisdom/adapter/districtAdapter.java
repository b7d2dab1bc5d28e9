/*
 * Shows district names by inflating spinner_item and writing the district name into tv_gc_name.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.District;
import com.ss.wisdoms.R;

import java.util.List;

public class districtAdapter extends BaseAdapter {
	private List<District> newdistrict;
	private Context context;
	public districtAdapter(List<District> newdistrict, Context context) {
		super();
		this.newdistrict = newdistrict;
		this.context = context;
	}

	@Override
	public int getCount() {
		return newdistrict.size();
	}

	@Override
	public Object getItem(int position) {
		return newdistrict.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused: a new view is inflated on every call. BaseAdapter's
			// default getDropDownView delegates here, so dropdown rows use the same layout.
			View view = View.inflate(context, R.layout.spinner_item, null);
			TextView tv=(TextView) view.findViewById(R.id.tv_gc_name);
			tv.setText(newdistrict.get(position).getDistrict_name());
			return view;
	}

}
