package com.ss.wisdom.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavio.api.entity.Goods;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 选择货物列表适配器：每行勾选一种货物并填数量，勾选和数量写回isCheckList、numlist
 */
public class SelectGoodsAdapter extends BaseAdapter {
	private List<Goods> list;
	private Context context;
	/** 各货物是否勾选 */
	public List<Boolean> isCheckList;
	/** 各货物填的数量 */
	public List<String> numlist;

	public SelectGoodsAdapter(List<Goods> list, Context context,
			List<Boolean> isCheckList, List<String> numlist) {
		super();
		this.list = list;
		this.context = context;
		this.isCheckList = isCheckList;
		this.numlist = numlist;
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_send_select_goods, null);
			holder = new ViewHolder();
			holder.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_num = (EditText) convertView.findViewById(R.id.goods_num);
			holder.goods_unit = (TextView) convertView.findViewById(R.id.goods_unit);
			holder.cb_manager.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isCheckList.set(holder.position, holder.cb_manager.isChecked());
				}
			});
			holder.goods_num.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					numlist.set(holder.position, s.toString().trim());
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 先记下位置，再填值（填值触发的afterTextChanged写回的是同一行）
		holder.position = position;
		Goods goods = list.get(position);
		holder.goods_name.setText(goods.getDetail_name());
		holder.goods_unit.setText(goods.getUnit_name());
		holder.cb_manager.setChecked(isCheckList.get(position));
		holder.goods_num.setText(numlist.get(position));
		return convertView;
	}

	class ViewHolder {
		int position;
		CheckBox cb_manager;
		TextView goods_name;
		EditText goods_num;
		TextView goods_unit;
	}
}
