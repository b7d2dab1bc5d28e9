/*
 * Collects a company's profile on a form, pre-filled from the session values cached in
 * SanShangUtil, and saves it to the server. Region and industry are chosen on separate picker
 * screens. Clicking opens ProvinceActivity or IndustryActivity and writes a jump marker to shared
 * preferences. The chosen ids live in the public provinceid, cityid and districtid fields, and the
 * industry text in tv_industry. On finish the form is validated and sent as a company update. On
 * success the handler logs in again with the stored credentials, copies the returned user and
 * company data back into SanShangUtil, refreshes the Me and home screens and closes.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavio.api.entity.Company;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.request.LoginRequest;
import com.daltavio.api.response.Company_update_Response;
import com.daltavio.api.response.LoginResponse;
import com.ss.wisdom.engine.HttpApiPostUtil;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.MyTencentLocation;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class RegCompanyActivity extends MainActivity implements View.OnClickListener {

	/**
	 * Public static handle to the most recently created instance, assigned in onCreate; nothing in
	 * this class clears it.
	 */
	public static RegCompanyActivity regCompanyActivity;

	private EditText et_companyName;
	private EditText et_brands;
	private EditText et_receg_name;
	private EditText et_receg_tel;
	private EditText et_recem_name;
	private EditText et_recem_tel;
	private EditText et_address;
	private EditText et_rece_address;
	private Button btn_finish;
	private LinearLayout ll_address;
	private LinearLayout ll_industry;
	public TextView tv_region;
	public TextView tv_industry;
	private String comName;
	private String brands;
	private String receName;
	private String receTel;
	private String payeeName;
	private String payeeTel;
	private String address;
	private String receAddress;
	private String industry;

	/**
	 * A value of 0 means nothing is chosen, and the finish check rejects the form while any of the
	 * three is still 0. The fields are public, and nothing in this class assigns them after these
	 * initializers.
	 */
	public int provinceid = 0;// 省份
	public int cityid = 0;// 城市
	public int districtid = 0;// 县

	private Company_update_Request update_Request;
	private Company_update_Response update_Response;

	/**
	 * The what codes for the handler, telling the update reply apart from the re-login reply that
	 * follows it.
	 */
	private static final int SAVE_INFO = 1;
	private static final int UPDATE_LOGIN_INFO = 2;

	private int code;

	MyTencentLocation tencentLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_reg_company, this);
		setRightImgGONE(true);
		setTitleTextView("公司信息");
		regCompanyActivity = this;
		// Built before initView wires the listeners, so the helper exists before any click can
		// post a request.
		apiPostUtil = new HttpApiPostUtil(this);
		initView();
	}

	private void initView() {
		et_companyName = (EditText) findViewById(R.id.et_companyName);
		et_brands = (EditText) findViewById(R.id.et_brands);
		et_receg_name = (EditText) findViewById(R.id.et_receg_name);
		et_receg_tel = (EditText) findViewById(R.id.et_receg_tel);
		et_recem_name = (EditText) findViewById(R.id.et_recem_name);
		et_recem_tel = (EditText) findViewById(R.id.et_recem_tel);
		et_address = (EditText) findViewById(R.id.et_address);
		et_rece_address = (EditText) findViewById(R.id.et_rece_address);
		tv_region = (TextView) findViewById(R.id.tv_region);

		btn_finish = (Button) findViewById(R.id.btn_finish);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_industry = (LinearLayout) findViewById(R.id.ll_industry);
		tv_industry = (TextView) findViewById(R.id.tv_industry);

		ll_back.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		ll_industry.setOnClickListener(this);
		ll_address.setOnClickListener(this);

		initData();
	}

	/**
	 * Fills the form from the cached session values. Each field is written only when its cached
	 * value differs from the empty string, so a blank cache entry leaves the layout's default
	 * text. The phone and name each go into both the contact fields and the payee fields.
	 */
	private void initData() {
		if (!"".equals(SanShangUtil.userphone)) {
			et_receg_tel.setText(SanShangUtil.userphone.toString());
			et_recem_tel.setText(SanShangUtil.userphone.toString());
		}
		if (!"".equals(SanShangUtil.companyName)) {
			et_companyName.setText(SanShangUtil.companyName);
		}
		if (!"".equals(SanShangUtil.username)) {
			et_receg_name.setText(SanShangUtil.username);
			et_recem_name.setText(SanShangUtil.username);
		}
		if (!"".equals(SanShangUtil.address)) {
			et_address.setText(SanShangUtil.address);
		}
		tencentLocation = new MyTencentLocation(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:// 选择省份
			startActivity(new Intent(RegCompanyActivity.this,
					ProvinceActivity.class));
			// Records under "regionjump" which screen opened the picker; commit writes the
			// preference synchronously.
			sp.edit().putString("regionjump", "reg").commit();
			break;
		case R.id.ll_back:// 返回
			this.finish();
			break;
		case R.id.ll_industry:// 选择行业
			startActivity(new Intent(RegCompanyActivity.this,
					IndustryActivity.class));
			// Same pattern for the industry picker, using the key "industryjump" and the value
			// "regcom".
			sp.edit().putString("industryjump", "regcom").commit();
			break;
		case R.id.btn_finish:// 完成
			// Every field is read and trimmed before validation, so input made only of spaces
			// counts as empty.
			comName = et_companyName.getText().toString().trim();
			industry = tv_industry.getText().toString().trim();
			brands = et_brands.getText().toString().trim();
			receName = et_receg_name.getText().toString().trim();
			receTel = et_receg_tel.getText().toString().trim();
			receAddress = et_rece_address.getText().toString().trim();
			payeeName = et_recem_name.getText().toString().trim();
			payeeTel = et_recem_tel.getText().toString().trim();
			address = et_address.getText().toString().trim();
			// Only the company name, the industry and the full region are required; brands,
			// contacts, phones and addresses may be empty.
			if (TextUtils.isEmpty(comName)) {
				Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(industry)) {
				Toast.makeText(this, "请选择所属行业", Toast.LENGTH_SHORT).show();
				return;
			}
			// All three ids must be nonzero. For example, province 3 with city 0 is refused until
			// a city is picked.
			if (provinceid == 0 || cityid == 0 || districtid == 0) {
				toastMsg("请选择省市县");
				return;
			}
			// Blank strings fill three constructor slots whose meaning is set by
			// Company_update_Request. The receiving address has no slot and is set after
			// construction.
			update_Request = new Company_update_Request(SanShangUtil.companyid,
					"", comName, "", receName, receTel, payeeName, payeeTel,
					"", provinceid, cityid, districtid, address, brands,
					industry);
			update_Request.setReceive_adress(receAddress);
			// This dialog is stopped at the start of the SAVE_INFO branch in the handler.
			showProgressDialog();
			apiPostUtil.doPostParse(update_Request, handler, SAVE_INFO,
					mhandlers);
			break;

		default:
			break;
		}
	}

	/**
	 * Created on the thread that builds the activity, so both replies are handled on the UI thread
	 * in the order they are posted.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_INFO:
				stopProgressDialog();
				update_Response = (Company_update_Response) msg.obj;
				// code is a field shared by both branches; 0 means success.
				code = update_Response.getCode();
				if (code == 0) {
					// 用本次登录的账号密码重新登录以刷新公司信息
					String username = sp.getString("username", "");
					// The username is read from preferences, defaulting to "", while the password
					// comes from the in-memory session.
					String password = SanShangUtil.password;
					LoginRequest loginRequest = new LoginRequest();
					loginRequest.setUsername(username);
					loginRequest.setPassword(password);
					// A second dialog covers the login call and is stopped in UPDATE_LOGIN_INFO.
					showProgressDialog();
					apiPostUtil.doPostParse(loginRequest, handler,
							UPDATE_LOGIN_INFO, mhandlers);
				} else {
					toastMsg("保存失败");
				}
				break;
			case UPDATE_LOGIN_INFO:
				stopProgressDialog();
				LoginResponse loginResponse = (LoginResponse) msg.obj;
				code = loginResponse.getCode();
				// A non-zero login code still reports the save, which already succeeded, and
				// closes without updating the cache.
				if (code == 0) {
					toastMsg("保存成功");
					// Overwrites every cached session and company field from the login reply, so
					// later pre-fills and other screens read the saved values.
					Company company = loginResponse.getCompany();
					SanShangUtil.userid = loginResponse.getUser().getUserid();
					SanShangUtil.companyid = company.getCompanyid();
					SanShangUtil.sessionKey = loginResponse.getSessionid();
					SanShangUtil.companyName = company.getCompany_name();
					SanShangUtil.username = company.getCharge_name();
					SanShangUtil.userphone = company.getCharge_mobile();
					SanShangUtil.address = company.getAddress();
					SanShangUtil.province_name = company.getProvince_name();
					SanShangUtil.city_name = company.getCity_name();
					SanShangUtil.district_name = company.getDistrict_name();
					SanShangUtil.provinceid = company.getProvinceid();
					SanShangUtil.cityid = company.getCityid();
					SanShangUtil.districtid = company.getDistrictid();
					// Both refreshes go through the static instance handles of MeFrag and
					// HomepageActivity, before this screen finishes.
					MeFrag.meFrag.refresh_ui();
					HomepageActivity.homepageActivity.refresh_ui();
					finish();
				} else {
					toastMsg("保存成功");
					finish();
				}
				break;
			default:
				break;
			}

		};
	};

}
