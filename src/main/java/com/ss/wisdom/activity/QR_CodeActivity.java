/*
 * Displays the company QR code next to the current user's company name, user name, phone and
 * address, all read from the static fields in SanShangUtil. The QR image path comes from the
 * launching intent's "qrcode_url" extra. Both images load through ImageLoader, with
 * SanShangUtil.imgUrl as a prefix.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class QR_CodeActivity extends MainActivity implements View.OnClickListener {

	private TextView tv_myCompany;
	private CircleImageView com_smartimg;
	private TextView tv_name;//姓名
	private TextView tv_tel;//电话
	private TextView tv_com_adress;//公司地址
	private ImageView iv_erweima_item;//二维码
	private String qrcode_url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.qr_code, this);
		setRightImgGONE(true);
		setTitleTextView("公司二维码");
		setRightBtnGONE(true);
		initview();
	}

	private void initview() {
		// The extra is read as a path, and imgUrl is prepended when it is loaded below.
		qrcode_url = getIntent().getStringExtra("qrcode_url");
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		com_smartimg = (CircleImageView) findViewById(R.id.com_smartimg);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_com_adress = (TextView) findViewById(R.id.tv_com_adress);
		iv_erweima_item = (ImageView) findViewById(R.id.iv_erweima_item);
		
		tv_myCompany.setText(SanShangUtil.companyName);
		tv_name.setText(SanShangUtil.username);
		tv_tel.setText(SanShangUtil.userphone);
		// Province, city and district names are joined with no separator.
		tv_com_adress.setText(SanShangUtil.province_name+SanShangUtil.city_name+SanShangUtil.district_name);
		
		ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+qrcode_url, iv_erweima_item);
		// The avatar is requested only when head_url is non-empty; otherwise the view keeps its
		// layout default.
		if(!"".equals(SanShangUtil.head_url)){
		ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+SanShangUtil.head_url, com_smartimg);
		}
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams lp= iv_erweima_item.getLayoutParams();
		// Width and height both become 80% of the screen width, which makes the code square. The
		// integer division happens first, so a 1085-pixel screen gives 108*8 = 864, not 868.
		lp.width=screenWidth/10*8;
		lp.height=screenWidth/10*8;
		iv_erweima_item.setLayoutParams(lp);
		
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		}

	}

}
