/*
 * Binds CompanyCard entries into the company_card_item_new layout, showing the card number, a
 * two-line type badge and the creation date. Used or given-away cards are marked with gray styling
 * and an image, and they get no operation area. Each inflated row stores its ViewHolder in the
 * view tag, together with the original text colors of the code and the original background of the
 * type badge. This lets a recycled row be restored before the current card is styled. Tapping
 * ll_zhuanzeng opens ExamplesOfTheContactActivity with the card's cid, and tapping ll_shiyong
 * opens CertificateNewActivity with the card number and type, then finishes the hosting activity.
 */
package com.ss.wisdom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.CompanyCard;
import com.ss.wisdom.activity.CertificateNewActivity;
import com.ss.wisdom.activity.ExamplesOfTheContactActivity;
import com.ss.wisdoms.R;

import java.util.List;

public class CompanyCardAdapterNew extends BaseAdapter {
	public List<CompanyCard> cardList;
	private Context context;
	/**
	 * Fixed at construction; only 0 lets ll_shiyong show on unused cards.
	 */
	private int sign_status;

	public CompanyCardAdapterNew(List<CompanyCard> list,Context context,int status) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.company_card_item_new, null);
			holder = new ViewHolder();
			holder.tv_rztype = (TextView) convertView.findViewById(R.id.tv_rztype);
			holder.tv_rztitle = (TextView) convertView.findViewById(R.id.tv_rztitle);
			holder.tv_rzcode = (TextView) convertView.findViewById(R.id.tv_rzcode);
			holder.tv_rztime = (TextView) convertView.findViewById(R.id.tv_rztime);
			
			holder.ll_zhuanzeng = (LinearLayout) convertView.findViewById(R.id.ll_zhuanzeng);
			holder.ll_shiyong = (LinearLayout) convertView.findViewById(R.id.ll_shiyong);
			holder.ll_caozuo = (LinearLayout) convertView.findViewById(R.id.ll_caozuo);
			
			holder.img_yishiyong = (ImageView) convertView.findViewById(R.id.img_yishiyong);
			// Captured once from the freshly inflated layout so they reflect the layout's own
			// styling; later binds copy them back after a gray card has changed them.
			holder.rzcodeColors = holder.tv_rzcode.getTextColors();
			holder.rztypeBg = holder.tv_rztype.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompanyCard obj = cardList.get(position);
		holder.tv_rzcode.setText(obj.getCard_no());
		
		// Every reused row is reset to the unused look first; otherwise a row that last showed a
		// status 1 or 2 card would keep its gray text, gray background, title and image.
		holder.ll_caozuo.setVisibility(View.GONE);
		holder.tv_rztitle.setVisibility(View.GONE);
		holder.img_yishiyong.setVisibility(View.GONE);
		holder.tv_rzcode.setTextColor(holder.rzcodeColors);
		holder.tv_rztype.setBackgroundDrawable(holder.rztypeBg);
		
		if (obj.getCard_status() == 0) {
			holder.ll_caozuo.setVisibility(View.VISIBLE);
			if (sign_status == 0) {
				holder.ll_shiyong.setVisibility(View.VISIBLE);
			} else {
				holder.ll_shiyong.setVisibility(View.GONE);
			}
		} else if(obj.getCard_status() == 1 || obj.getCard_status() == 2){
			holder.img_yishiyong.setVisibility(View.VISIBLE);
			holder.tv_rzcode.setTextColor(context.getResources().getColor(R.color.my_gray));
			holder.tv_rztitle.setVisibility(View.VISIBLE);
			holder.tv_rztype.setBackgroundResource(R.drawable.rz_bg_gray);
		}

		if (obj.getCard_type() == 1) {
			// The two newlines split the label over separate lines inside the type badge.
			holder.tv_rztype.setText("个人\n\n认证");
		} else {
			holder.tv_rztype.setText("公司\n\n认证");
		}

		holder.tv_rztime.setText("生成时间:" + obj.getCreate_date());
		
		// Rebound on every call, so a recycled view acts on the card it now shows.
		holder.ll_zhuanzeng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in= new Intent(context, ExamplesOfTheContactActivity.class);
				in.putExtra("recordid", obj.getCid());
				context.startActivity(in);
			}
		});
		
		holder.ll_shiyong.setOnClickListener(new OnClickListener() {
			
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
		TextView tv_rztype;
		TextView tv_rztitle;
		TextView tv_rzcode;
		TextView tv_rztime;
		LinearLayout ll_zhuanzeng;
		LinearLayout ll_shiyong;
		LinearLayout ll_caozuo;
		
		ImageView img_yishiyong;
		/**
		 * The default text colors of tv_rzcode, taken at inflation and restored on every bind.
		 */
		ColorStateList rzcodeColors;
		Drawable rztypeBg;
	}
}
