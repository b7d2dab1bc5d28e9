/*
 * Lists QianTiao records, one per row, each showing a company name, a shop name, a creation date
 * and a total amount. The four TextViews are cached in a ViewHolder stored in the row's tag, so
 * recycled rows skip the view lookups.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.QianTiao;
import com.ss.wisdoms.R;

import java.util.List;

public class QianTiaoAdapter extends BaseAdapter{

	Context con;
	List<QianTiao> list;
	
	
	public QianTiaoAdapter(Context con,List<QianTiao> list) {
		super();
		this.con=con;
		this.list=list;
		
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
		ViewHolder ViewHolder1;
		// Only a newly inflated row needs its views found; a recycled convertView already carries
		// its holder.
		if(convertView==null){
			ViewHolder1=new ViewHolder();
			convertView = View.inflate(con, R.layout.item_qiantiao, null);
			
			ViewHolder1.tv_my = (TextView)convertView.findViewById(R.id.tv_my);
			ViewHolder1.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			ViewHolder1.tv_his = (TextView)convertView.findViewById(R.id.tv_his);
			ViewHolder1.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			
			convertView.setTag(ViewHolder1);
		}else{
			ViewHolder1=(ViewHolder) convertView.getTag();
		}
		// All four fields are rewritten from the record at this position on every bind, replacing
		// whatever a recycled row showed before.
		QianTiao qt = list.get(position);
		ViewHolder1.tv_my.setText(qt.getL_company_name());
		ViewHolder1.tv_his.setText(qt.getG_shopname());
		ViewHolder1.tv_time.setText(qt.getCreate_date());
		ViewHolder1.tv_money.setText(qt.getTotal_money());
	
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_my,tv_time,tv_his,tv_money;
		
	}
}
