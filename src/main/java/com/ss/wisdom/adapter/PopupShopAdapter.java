package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹出窗口里门店多选的适配器
 */
public class PopupShopAdapter extends BaseAdapter {

	public List<Boolean> ischeckList = new ArrayList<Boolean>();
	private List<Shop> list;
	private Context context;

	public PopupShopAdapter(List<Shop> list, Context context,
			List<Boolean> ischeckList) {
		super();
		this.list = list;
		this.context = context;
		this.ischeckList = ischeckList;
	}

	// 清空所有的选中状态
	public void checkClean() {
		for (int i = 0; i < ischeckList.size(); i++) {
			ischeckList.set(i, false);
		}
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
			convertView = View.inflate(context, R.layout.item_popup_grid_shop, null);
			holder = new ViewHolder();
			holder.textview = (TextView) convertView.findViewById(R.id.item_scareen_tv);//文本
			holder.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);//选中后的对勾
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (ischeckList.get(position)) {
			holder.textview.setBackgroundResource(R.drawable.screenshape_green);
			holder.img_yes.setVisibility(View.VISIBLE);
		} else {
			holder.textview.setBackgroundResource(R.drawable.screenshape_gray);
			holder.img_yes.setVisibility(View.GONE);
		}
		holder.textview.setText(list.get(position).getShopname());
		return convertView;
	}

	class ViewHolder {
		TextView textview;
		ImageView img_yes;
	}
}
