package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Brand;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 选择行业页的表格适配器：每格一个行业（Brand）名称
 */
public class IndustryAdapter extends BaseAdapter {
	private List<Brand> list;
	private Context context;
	/** 数据类型，同AdressAdapter：3 品牌/行业 */
	private int type;

	public IndustryAdapter(List<Brand> list, Context context, int type) {
		super();
		this.list = list;
		this.context = context;
		this.type = type;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_industry, null);
			holder = new ViewHolder();
			holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type == 3) {
			holder.tv_industry.setText(list.get(position).getBrand_name());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_industry;
	}
}
