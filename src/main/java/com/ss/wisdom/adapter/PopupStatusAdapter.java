/*
 * Backs a pop-up grid of status choices in which each Document_status row shows its status name.
 * When the flag at the same index in is_CheckList is true, the row gets a green background and a
 * tick image; otherwise it gets a gray background with the tick hidden. The flag list is indexed
 * by row position, so it must be at least as long as list.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.Document_status;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出窗口状态选择的适配器
 */
public class PopupStatusAdapter extends BaseAdapter {

	public List<Boolean> is_CheckList = new ArrayList<Boolean>();
	private List<Document_status> list;
	private Context context;
	
	public PopupStatusAdapter(List<Document_status> list,
			List<Boolean> isCheckList, Context context) {
		super();
		this.list = list;
		// The caller's flag list replaces the default empty one, so checkClean and the caller
		// change the same list object.
		this.is_CheckList = isCheckList;
		this.context = context;
	}
	
	// 清空所有的选中状态
	public void checkClean() {
		// Only the flags change here; rows show the cleared state the next time getView binds
		// them.
		for (int i = 0; i < is_CheckList.size(); i++) {
			is_CheckList.set(i, false);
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
			convertView = View.inflate(context,R.layout.item_popup_grid_shop, null);
			holder= new ViewHolder();
			holder.textview = (TextView) convertView.findViewById(R.id.item_scareen_tv);//文本
			holder.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);//选择之后出现的那个对勾的图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//点中，未点中时选择的那个按钮的背景色
		if (is_CheckList.get(position)) {
			holder.textview.setBackgroundResource(R.drawable.screenshape_green);
			holder.img_yes.setVisibility(View.VISIBLE);
		} else {
			holder.textview.setBackgroundResource(R.drawable.screenshape_gray);
			holder.img_yes.setVisibility(View.GONE);
		}
		// The label is set on every bind along with the styling, so a recycled row never keeps an
		// old label or check state.
		holder.textview.setText(list.get(position).getStatus_name());

		return convertView;
	}
	
	class ViewHolder{
		TextView textview;
		ImageView img_yes;
	}
}
