/*
 * Binds CustomerCompany records into item_customer_list rows showing the shop name, person in
 * charge, phone, industry, brands, a combined address and a round logo. The constructor configures
 * the shared image loader through SanShangUtil. Each bind then either starts an asynchronous logo
 * load into the row's CircleImageView or cancels any load and clears the image. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerCompany;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
	
	private Context context;
	public List<CustomerCompany> list;

	public CustomerAdapter(List<CustomerCompany> list, Context context) {
		this.list = list;
		this.context = context;
		// Runs before any row is bound, so the ImageLoader singleton is configured before getView
		// calls displayImage.
		SanShangUtil.configImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_customer_list, null);
			holder = new ViewHolder();
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_pic = (TextView) convertView.findViewById(R.id.tv_pic);
			holder.tv_pic_phone = (TextView) convertView.findViewById(R.id.tv_pic_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_shop_adress);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
			holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CustomerCompany company = list.get(position);
		
		holder.tv_shop_name.setText(company.getCompany_name());
		holder.tv_pic.setText(company.getCharge_name());
		holder.tv_pic_phone.setText(company.getCharge_mobile());
		// The industry line is filled from getBrand_name, and the brand line from
		// getCompany_brands.
		holder.tv_industry.setText("所属行业：" + company.getBrand_name());
		holder.tv_brand.setText("经营品牌：" + company.getCompany_brands());
		// Province, city, district and street address are concatenated with no separator.
		holder.tv_address.setText(company.getProvince_name() + company.getCity_name() + company.getDistrict_name() + company.getAddress());

		// The logo path is appended to SanShangUtil.imgUrl to form the request. A recycled row may
		// still have a pending load or image from an earlier company, so for an empty logo the old
		// task is cancelled and the image cleared, which stops that old logo from showing here.
		if (!"".equals(company.getLogo())) {
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + company.getLogo(), holder.iv_logo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_logo);
			holder.iv_logo.setImageDrawable(null);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_shop_name, tv_pic, tv_pic_phone, tv_address, tv_brand, 
		tv_industry;	
		CircleImageView iv_logo;
	}
}
