/*
 * Displays the current company's profile: head image, brands, contacts, addresses and a QR code
 * entry. onCreate builds the views, then getdata loads the head image from SanShangUtil and posts
 * a company-info query. The handler's QUERY_COM_INFO case fills the company, shop and brand-list
 * fields and the text views from the response. Those fields feed the edit button, which hands them
 * to MyComEditActivity, and the code row, which opens QR_CodeActivity with the stored qrcode_url.
 * When started with isRWCode set to yes, the QR screen opens automatically once the data arrives.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Brand;
import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Company_infoRequest;
import com.daltavio.api.response.Company_infoResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyComActivity extends MainActivity implements View.OnClickListener {

	public TextView et_com_brand;// 所属品牌
	public TextView et_barnd_name;// 品牌名称
	private Company_infoRequest company_infoRequest;
	private Company_infoResponse company_infoResponse;
	private List<Brand> combrandList;
	private Company company;
	private Shop shop;
	/**
	 * Request code passed to doPostParse and matched in the handler switch.
	 */
	private static final int QUERY_COM_INFO = 1;
	public TextView et_rece_name;// 收货联系人
	public TextView et_rece_tel;// 收货联系电话
	public TextView et_adres_rece;// 收货地址
	public TextView et_money_name;// 收款联系人
	public TextView et_money_tel;// 收款联系人电话
	public TextView et_address;// 公司地址
	public TextView et_email;// 邮箱
	public TextView et_net;// 网址
	private RelativeLayout ll_code;// 二维码
	public TextView tv_myCompany;// 主页标题
	/**
	 * Empty until the query answers, so tapping the code row earlier opens QR_CodeActivity with an
	 * empty url.
	 */
	private String qrcode_url = "";
	private String company_brands = "";
	private String brand_name = "";
	public CircleImageView iv_head;// 头像
	private List<Brand> brandList;
	public static MyComActivity myComActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_my_com, MyComActivity.this);
		myComActivity = MyComActivity.this;
		SanShangUtil.configImageLoader(MyComActivity.this);
		setRightImgGONE(true);
		setTitleTextView("单位信息");
		setRightBtnGONE(false);
		btn_right.setText("修改+");
		initView();
		getdata();
	}

	private void initView() {
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		ll_code = (RelativeLayout) findViewById(R.id.ll_code);
		et_com_brand = (TextView) findViewById(R.id.et_com_brand);
		et_barnd_name = (TextView) findViewById(R.id.et_barnd_name);
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		et_rece_name = (TextView) findViewById(R.id.et_rece_name);
		et_rece_tel = (TextView) findViewById(R.id.et_rece_tel);
		et_money_name = (TextView) findViewById(R.id.et_money_name);
		et_money_tel = (TextView) findViewById(R.id.et_money_tel);
		et_address = (TextView) findViewById(R.id.et_address);
		et_email = (TextView) findViewById(R.id.et_email);
		et_net = (TextView) findViewById(R.id.et_net);
		et_adres_rece = (TextView) findViewById(R.id.et_adres_rece);
		ll_back.setOnClickListener(this);
		ll_code.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	public void getdata() {
		// An empty head_url skips loading and leaves the view's default image; otherwise the full
		// address is imgUrl followed by head_url.
		if (!"".equals(SanShangUtil.head_url)) {
			ImageLoader.getInstance().displayImage(
					SanShangUtil.imgUrl + SanShangUtil.head_url, iv_head);
		}

		// The progress dialog shown here is closed at the start of the QUERY_COM_INFO case.
		showProgressDialog();
		company_infoRequest = new Company_infoRequest();
		company_infoRequest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(company_infoRequest, handler, QUERY_COM_INFO,
				mhandlers);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case QUERY_COM_INFO:
				stopProgressDialog();
				// These placeholders are replaced by the response getters below, so after this
				// case company and shop hold exactly what the response returned.
				company = new Company();
				shop = new Shop();
				combrandList = new ArrayList<Brand>();
				company_infoResponse = (Company_infoResponse) msg.obj;

				company = company_infoResponse.getCompany();
				shop = company_infoResponse.getShop();
				combrandList = company_infoResponse.getBrandList();
				qrcode_url = company.getQrcode();
				company_brands = company.getCompany_brands();
				brand_name = company.getBrand_name();
				et_com_brand.setText(company_brands);
				et_barnd_name.setText(brand_name);
				tv_myCompany.setText(company.getCompany_name());
				et_adres_rece.setText(shop.getReceive_address());
				et_rece_name.setText(shop.getReceive_name());
				et_rece_tel.setText(shop.getReceive_mobile());
				et_money_name.setText(shop.getPayee_name());
				et_money_tel.setText(shop.getPayee_mobile());
				// Region names come from SanShangUtil, not from the shop, and are separated by
				// spaces, with the shop address appended directly; for example "A", "B", "C" and
				// "12 Road" give "A B C12 Road".
				et_address.setText(SanShangUtil.province_name+" "+SanShangUtil.city_name+" "+SanShangUtil.district_name+shop.getAddress());
				et_email.setText(shop.getEmail());
				et_net.setText(company.getCompany_info());
				// A missing isRWCode extra becomes an empty string, so the equals test below is
				// false rather than throwing.
				String isRWCode = getIntent().getStringExtra("isRWCode") == null ? ""
						: getIntent().getStringExtra("isRWCode").toString();
				// 判断是否通过首页二维码跳过来的
				if (isRWCode.equals("yes")) {
					// 如果是直接跳转到客户二维码页面
					Intent intent = new Intent(MyComActivity.this,
							QR_CodeActivity.class);
					// qrcode_url was just set from the response, so the QR screen gets the fetched
					// value.
					intent.putExtra("qrcode_url", qrcode_url);
					MyComActivity.this.startActivity(intent);
				}
				break;

			default:
				break;
			}
		};
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.btn_right:
			// Before the query answers both fields are null, so the edit button does nothing until
			// data has loaded.
			if (company == null || shop == null) break;
			Intent intent = new Intent(MyComActivity.this,
					MyComEditActivity.class);
			intent.putExtra("company", company);
			intent.putExtra("shop", shop);
			// The casts let the lists travel through the intent and need the runtime list objects
			// to be Serializable.
			intent.putExtra("brandsList", (Serializable) combrandList);
			intent.putExtra("brandList", (Serializable) brandList);
			startActivity(intent);
			break;

		case R.id.ll_code:
			Intent intent2 = new Intent(MyComActivity.this,
					QR_CodeActivity.class);
			intent2.putExtra("qrcode_url", qrcode_url);
			startActivity(intent2);
			break;

		default:
			break;
		}

	}

}
