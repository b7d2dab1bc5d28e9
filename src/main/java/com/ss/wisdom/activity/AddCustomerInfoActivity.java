/*
 * Shows a company's profile, loaded from the server, as the first step of adding that company as a
 * customer, then moves on to choosing a group. onCreate sets up the views, stores this instance in
 * a static field and calls getData. getData reads the company id from the launching intent, shows
 * a progress dialog and posts a company-info request. The reply arrives on handler under
 * QUERY_COMPANY, which hides the dialog and fills each field from the response's Company and Shop.
 * The right-hand button writes "add" under "group_return" in sp and opens
 * SelectCustomerGroupActivity with the same company id.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Company_infoRequest;
import com.daltavio.api.response.Company_infoResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class AddCustomerInfoActivity extends MainActivity implements View.OnClickListener{

	private TextView tv_info;
	private TextView tv_industry;
	private TextView tv_brand;//[品牌]
	private TextView tv_email;
	private TextView tv_address;//[收货地址]
	private TextView tv_recem_tel;
	private TextView tv_recem_name;
	private TextView tv_receg_tel;
	private TextView tv_receg_name;
	private TextView tv_com_address;
	private TextView tv_pic;//负责人
	private TextView tv_compName;//[公司名称]
	private CircleImageView iv_head;
	private Company_infoRequest company_infoRequest;
	private Intent intent;
	private int companyid;
	private Company_infoResponse company_infoResponse;
	private Company company;
	private Shop shop;
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_COMPANY:
				stopProgressDialog();
				company_infoResponse=(Company_infoResponse)msg.obj;
				company=company_infoResponse.getCompany();
				shop=company_infoResponse.getShop();
				// The logo address is built by appending the logo path to SanShangUtil.imgUrl; the
				// loader was configured in onCreate before the request was sent.
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+company.getLogo(),iv_head);
				tv_compName.setText(company.getCompany_name());
				// Name and mobile are joined by " | ", so name A with mobile 123 shows as "A |
				// 123".
				tv_pic.setText(shop.getCharge_name()+" | "+shop.getCharge_mobile());
				// Province, city and district are concatenated with no separator between them.
				tv_com_address.setText(company.getProvince_name()+company.getCity_name()+company.getDistrict_name());
				tv_receg_name.setText(shop.getReceive_name());
				tv_receg_tel.setText(shop.getReceive_mobile());
				tv_recem_name.setText(shop.getPayee_name());
				tv_recem_tel.setText(shop.getPayee_mobile());
				tv_address.setText(shop.getReceive_address());
				tv_email.setText(shop.getEmail());
				tv_brand.setText(company.getCompany_brands());
				tv_industry.setText(company.getBrand_name());
				tv_info.setText(shop.getDescription());
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Request code passed to doPostParse in getData and matched in handleMessage.
	 */
	private static final int QUERY_COMPANY = 0;
	/**
	 * Static reference to this activity, assigned in onCreate.
	 */
	public static AddCustomerInfoActivity addCustomerInfoActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_customer_info,this);
		addCustomerInfoActivity=this;
		// The image loader is set up here, ahead of getData, so it is ready when the reply's logo
		// is displayed.
		SanShangUtil.configImageLoader(AddCustomerInfoActivity.this);
		setTitleTextView("添加客户");
		setRightBtnGONE(false);
		btn_right.setText("下一步");
		initView();
		getData();
	}
	
	private void initView() {
		
		iv_head=(CircleImageView)findViewById(R.id.iv_head);
		tv_compName=(TextView)findViewById(R.id.tv_compName);
		tv_pic=(TextView)findViewById(R.id.tv_pic);
		tv_com_address=(TextView)findViewById(R.id.tv_com_address);
		tv_receg_name=(TextView)findViewById(R.id.tv_receg_name);
		tv_receg_tel=(TextView)findViewById(R.id.tv_receg_tel);
		tv_recem_name=(TextView)findViewById(R.id.tv_recem_name);
		tv_recem_tel=(TextView)findViewById(R.id.tv_recem_tel);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_email=(TextView)findViewById(R.id.tv_email);
		tv_brand=(TextView)findViewById(R.id.tv_brand);
		tv_industry=(TextView)findViewById(R.id.tv_industry);
		tv_info=(TextView)findViewById(R.id.tv_info);
		
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}
	private void getData() {
		
		intent=getIntent();
		// If the launching intent carries no "companyid" extra, 0 is used and sent as the company
		// id.
		companyid=intent.getIntExtra("companyid", 0);
		company_infoRequest=new Company_infoRequest(companyid);
		// The dialog shown here is closed only in the QUERY_COMPANY branch of handler.
		showProgressDialog();
		apiPostUtil.doPostParse(company_infoRequest, handler, QUERY_COMPANY, mhandlers);
	}



	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_back:
			
			finish();
			break;
		case R.id.btn_right:
			
			// commit writes synchronously, so the value is stored before
			// SelectCustomerGroupActivity is started on the next lines.
			sp.edit().putString("group_return", "add").commit();
			intent=new Intent(this, SelectCustomerGroupActivity.class);
			// companyid is the value read in getData, so the group screen receives the same
			// company shown here.
			intent.putExtra("companyid", companyid);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
