/*
 * Binds a list of CompanyCard entries into rows of the company_card_item layout, showing each
 * card's number, status, type and creation date. Buttons appear only for unused cards. Rows are
 * recycled through a ViewHolder kept in the view tag, so every visibility is reset before the
 * card's status decides what to show. The sign_status given at construction decides, for every
 * row, whether the use button may appear. Tapping it opens CertificateNewActivity with the card's
 * number and type and finishes the hosting activity, while btn_card_zhuan opens
 * ExamplesOfTheContactActivity with the card's cid.
 */
package com.ss.wisdom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.CompanyCard;
import com.ss.wisdom.activity.CertificateNewActivity;
import com.ss.wisdom.activity.ExamplesOfTheContactActivity;
import com.ss.wisdoms.R;

import java.util.List;

public class CompanyCardAdapter extends BaseAdapter {
	public List<CompanyCard> cardList;
	/**
	 * Fixed at construction: 0 lets unused cards show btn_card_use, and any other value hides it
	 * on every row.
	 */
	private int sign_status;
	private Context context;

	public CompanyCardAdapter(List<CompanyCard> list, Context context, int status) {
		this.cardList = list;
		this.context = context;
		this.sign_status = status;
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use inflates the layout and caches its child views in a ViewHolder stored as
		// the tag, so recycled views reuse that holder instead of repeating the findViewById
		// lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.company_card_item, null);
			holder = new ViewHolder();
			holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
			holder.tv_card_status = (TextView) convertView.findViewById(R.id.tv_card_status);
			holder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
			holder.tv_card_createdate = (TextView) convertView.findViewById(R.id.tv_card_createdate);

			holder.btn_card_use = (Button) convertView.findViewById(R.id.btn_card_use);
			holder.btn_card_zhuan = (Button) convertView.findViewById(R.id.btn_card_zhuan);
			holder.ll_button_click = (LinearLayout) convertView.findViewById(R.id.ll_button_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompanyCard obj = cardList.get(position);
		holder.tv_card_no.setText("认证码：" + obj.getCard_no());

		// A recycled view may still carry visible buttons from an unused card; hiding them here
		// first means rows with status 1 or 2 end up with no buttons.
		holder.ll_button_click.setVisibility(View.GONE);
		holder.btn_card_use.setVisibility(View.GONE);
		holder.btn_card_zhuan.setVisibility(View.GONE);

		// Example: status 0 with sign_status 1 shows the button area and btn_card_zhuan but keeps
		// btn_card_use hidden; with sign_status 0 both buttons show.
		if (obj.getCard_status() == 0) {
			holder.tv_card_status.setText("当前状态：未使用");

			holder.ll_button_click.setVisibility(View.VISIBLE);
			if (sign_status == 0) {
				holder.btn_card_use.setVisibility(View.VISIBLE);
			} else {
				holder.btn_card_use.setVisibility(View.GONE);
			}
			holder.btn_card_zhuan.setVisibility(View.VISIBLE);
		} else if (obj.getCard_status() == 1) {
			holder.tv_card_status.setText("当前状态：已使用");
		} else if (obj.getCard_status() == 2) {
			holder.tv_card_status.setText("当前状态：已转增给【" + obj.getGive_companyname() + "】公司");
		}

		if (obj.getCard_type() == 1) {
			holder.tv_card_type.setText("类型：个人认证码");
		} else {
			holder.tv_card_type.setText("类型：公司认证码");
		}

		holder.tv_card_createdate.setText("生成时间:" + obj.getCreate_date());

		// Listeners are set again on each bind, so a recycled button acts on the card it now
		// shows, captured through the final obj.
		holder.btn_card_zhuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ExamplesOfTheContactActivity.class);
				in.putExtra("recordid", obj.getCid());
				context.startActivity(in);
			}
		});

		holder.btn_card_use.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, CertificateNewActivity.class);
				i.putExtra("card_no", obj.getCard_no());
				i.putExtra("card_type", obj.getCard_type());
				context.startActivity(i);
				((Activity) context).finish();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_card_no;
		TextView tv_card_status;
		TextView tv_card_type;
		TextView tv_card_createdate;
		Button btn_card_use;
		Button btn_card_zhuan;
		LinearLayout ll_button_click;
	}
}
