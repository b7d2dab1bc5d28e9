package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.PayItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 付款/收款列表适配器：付款门店、收款门店、付款日期、金额和单据状态
 */
public class PayListAdapter extends BaseAdapter{
	public List<PayItem> list;
	private Context context;

	public PayListAdapter(List<PayItem> list, Context context) {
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
		TextView tv_pay_shop;
		TextView tv_rece_shop;
		TextView tv_pay_date;
		TextView tv_pay_money;
		ImageView iv_status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_pay_list,null);
			hodler = new ViewHolder();
			hodler.tv_pay_shop=(TextView) convertView.findViewById(R.id.tv_pay_shop);
			hodler.tv_rece_shop=(TextView) convertView.findViewById(R.id.tv_rece_shop);
			hodler.tv_pay_date=(TextView) convertView.findViewById(R.id.tv_pay_date);
			hodler.tv_pay_money=(TextView) convertView.findViewById(R.id.tv_pay_money);
			hodler.iv_status=(ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		PayItem item = list.get(position);
		int pay_status = item.getPay_status();

		hodler.tv_pay_shop.setText(item.getPay_shopname());
		hodler.tv_rece_shop.setText(item.getReceive_shop());
		hodler.tv_pay_date.setText(SanShangUtil.dateToStringAll(item.getPay_date()));
		hodler.tv_pay_money.setText("¥"+item.getPay_money());

		// 1 已确认，0 确认中，-1 已拒绝
		if(pay_status==0){
			hodler.iv_status.setImageResource(R.drawable.querenzhong);
		}else if(pay_status==-1){
			hodler.iv_status.setImageResource(R.drawable.yijujue);
		}else if(pay_status==1){
			hodler.iv_status.setImageResource(R.drawable.yiqueren);
		}
		return convertView;
	}

}
