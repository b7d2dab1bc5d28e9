/*
 * Lists Document_receive entries, one per row, showing the receiving and delivering shop names,
 * the formatted creation date, the total price and a status image. The views are cached in a
 * ViewHolder tagged on the row and reused when the list recycles it.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.Document_receive;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 收货单列表的适配器
 */
public class ReceGoodsListAdapter extends BaseAdapter {
	
	public List<Document_receive> list;
	private Context context;

	public ReceGoodsListAdapter(List<Document_receive> list,Context context){
		this.list = list;
		this.context=context;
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
		ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_sendlist_list, null);
			hodler = new ViewHolder();
			hodler.tvcomname = (TextView)convertView.findViewById(R.id.item_sendlist_comname);
			hodler.tvyoucomname = (TextView)convertView.findViewById(R.id.item_sendlist_comname1);
			hodler.tvdate = (TextView)convertView.findViewById(R.id.item_sendlist_date);
			hodler.tvmoney = (TextView)convertView.findViewById(R.id.item_sendlist_money);
			hodler.imgstate = (ImageView) convertView.findViewById(R.id.img_item_sendlist);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHolder) convertView.getTag();
		}
		
		// SanShangUtil.dateToStringAll turns the creation date into display text before it is
		// bound.
		String nowdate = SanShangUtil.dateToStringAll(list.get(position).getCreate_date());
		int document_status = list.get(position).getDocument_status();
		hodler.tvyoucomname.setText(list.get(position).getDeliver_shopname());
		hodler.tvcomname.setText(list.get(position).getReceive_shopname());
		hodler.tvdate.setText(nowdate);
		// The price is prefixed with the yuan sign, so a total of 12.5 displays as ¥12.5.
		hodler.tvmoney.setText("¥"+list.get(position).getTotalprice());
		
		// Statuses -1, 0 and 1 each pick one image. Any other value sets no image, so a recycled
		// row keeps the image from the row it last showed.
		if (document_status == 0) {
			hodler.imgstate.setImageResource(R.drawable.querenzhong);
			} else if (document_status == -1) {
			hodler.imgstate.setImageResource(R.drawable.yijujue);
			} else if (document_status == 1) {
			hodler.imgstate.setImageResource(R.drawable.yiqueren);
			}
		
		return convertView;
	}

	class ViewHolder{
    	TextView tvcomname,tvyoucomname,tvmoney,tvdate;
    	ImageView imgstate;
  }
}
