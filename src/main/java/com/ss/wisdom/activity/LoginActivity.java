/*
 * Signs a user in and, for a trial account, sets that account up before opening the home screen. A
 * normal login sends the typed account and password; the trial button sends the phone's IMSI with
 * a fixed password. Every server call goes through apiPostUtil.doPostParse, and its reply comes
 * back to the one handler, whose case is picked by the tag sent with the request, so each step
 * starts the next: login, then for a trial account a company update, a group query and two
 * customer saves. A successful login copies company and user details into static fields of
 * SanShangUtil.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.daltavio.api.ApiException;
import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.entity.User;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.request.LoginRequest;
import com.daltavio.api.request.RegRequest;
import com.daltavio.api.response.Company_update_Response;
import com.daltavio.api.response.CustomerSaveResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.daltavio.api.response.LoginResponse;
import com.daltavio.api.response.RegResponse;
import com.ss.wisdom.util.PhoneInfo;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

@SuppressLint("HandlerLeak")
public class LoginActivity extends MainActivity implements View.OnClickListener,
		TextWatcher {

	private EditText et_username;
	private EditText et_pwd;
	private ImageView iv_del;
	private ToggleButton toggle_eye;
	private CheckBox cb_remember;
	private TextView tv_forget_pwd;
	private TextView tv_register;
	private TextView tv_remember;
	private static final int SHOW_LOGIN = 0;
	private LoginRequest loginRequest = new LoginRequest();
	private LoginResponse loginResponse = new LoginResponse();
	private Company company = new Company();
	private User user = new User();
	private int code;	// 错误标识
	private final int REGISTER = 1;
	private final int SAVE_INFO = 2;
	private RegRequest regRequest;
	private RegResponse regResponse;
	private TextView tv_yanshi;
	private String username = "";
	private String pwd = "";
	private String Rpwd = "";
	private Company_update_Request update_Request;			// 更新公司信息的请求
	private Company_update_Response update_Response;		// 更新公司信息的响应
	PhoneInfo phoneInfo = null;		// 手机类
	private GroupQueryRequest groupQueryRequest;			// 分组
	private GroupQueryResponse groupQueryResponse;
	private static final int QUERY_GROUP = 3;			// 添加分组标识
	/**
	 * Slot 0 holds the id of the group named 供应商 and slot 1 the id of the group named 客户; a slot
	 * with no matching group stays 0.
	 */
	private int[] groupIdArray = new int[2];				// 添加默认的第一第二分组（供应商，客户）
	/**
	 * Set only by the trial button and cleared in onCreate; it decides whether a successful login
	 * goes straight home or runs the trial setup first.
	 */
	private boolean is_exprence = false;
	private CustomerSaveRequest customerSaveRequest;		// 对分类-供应商（客户）处理
	private CustomerSaveResponse customerSaveResponse;
	private static final int SAVE_CUSTOMER = 4;		// 对分类-供应商（客户）进行标识
	/**
	 * Single receiver for every reply: msg.what is the tag given to doPostParse and msg.obj the
	 * parsed response.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LOGIN:

				loginResponse = (LoginResponse) msg.obj;
				code = loginResponse.getCode();
				// The trial flag is read back from sp here, so it reflects what login(View) or the
				// trial button stored last.
				SanShangUtil.IS_EXPRENCE = sp.getBoolean("is_exprence", false);
				// Codes handled: 0 success, -1 unknown account, -2 wrong password; any other code
				// only closes the progress dialog.
				if (code == 0) {

					company = loginResponse.getCompany();
					user = loginResponse.getUser();

					SanShangUtil.companyid = company.getCompanyid();	// 公司id
					SanShangUtil.sessionKey = loginResponse.getSessionid();
					SanShangUtil.companyName = company.getCompany_name();	// 公司名称

					SanShangUtil.username = company.getCharge_name();		// 负责人
					SanShangUtil.userphone = company.getCharge_mobile();	// 电话

					SanShangUtil.address = company.getAddress();			// 详细地址
					SanShangUtil.province_name = company.getProvince_name();	// 省
					SanShangUtil.city_name = company.getCity_name();			// 市
					SanShangUtil.district_name = company.getDistrict_name();	// 区
					// 获取省、市、区id
					SanShangUtil.provinceid = company.getProvinceid();
					SanShangUtil.cityid = company.getCityid();
					SanShangUtil.districtid = company.getDistrictid();
					SanShangUtil.head_url = company.getLogo();		// logo

					SanShangUtil.email = user.getEmail();				// 邮箱
					SanShangUtil.idNumber = user.getIdNumber();			// 身份证号码
					SanShangUtil.regist_mobile = company.getRegist_mobile();	// 注册手机
					SanShangUtil.userid = loginResponse.getUser().getUserid();
					// The credentials are stored on every success and Rpwd is removed; the
					// remember box below then decides whether the password stays stored.
					sp.edit().putString("username", username).commit();
					sp.edit().putString("pwd", pwd).commit();
					sp.edit().remove("Rpwd").commit();
					// Rpwd is set only in login(View), so after a trial login it keeps its earlier
					// value, empty at first.
					SanShangUtil.password = Rpwd;
					if (cb_remember.isChecked()) {
						sp.edit().putString("username", username).commit();
						sp.edit().putString("pwd", pwd).commit();
						sp.edit().putString("isShan", "Shan").commit();
					} else {
						// When unchecked, the password saved just above is replaced with an empty
						// string, so initData will not tick the box next time.
						sp.edit().putString("pwd", "").commit();
					}
					
					// 体验账号登录，完善公司信息
					if(is_exprence){
						update_Request = new Company_update_Request(
								SanShangUtil.companyid,"", "体验号", "", "体验号", "13800000000", "老王", "13900000000", "", 4, 14, 213, "","百圆裤业", "IT");
						update_Request.setReceive_adress("");
						showProgressDialog();
						apiPostUtil.doPostParse(update_Request, handler, SAVE_INFO, mhandlers);
					}else{
						Intent intent = new Intent(LoginActivity.this,
								HomepageActivity.class);
						startActivity(intent);
						finish();						
					}
				} else if (code == -1) {
					// A trial account the server does not know yet is registered with fixed
					// details and the same username and password, and the REGISTER reply then
					// retries the login.
					if(SanShangUtil.IS_EXPRENCE && !"".equals(username)){
						int logintype = 1;
						String email = "demo@mail.example";		// 邮箱
						String phone = "13800000000";			//手机号
						String idNumber = "11010119900101000X";	// 身份证
						regRequest = new RegRequest(email, username, pwd, "体验号", logintype, phone, idNumber);
						apiPostUtil.doPostParse(regRequest, handler, REGISTER, mhandlers);
					}else{
						Toast.makeText(LoginActivity.this, "该账号不存在", Toast.LENGTH_SHORT)
							.show();
					}
				} else if (code == -2) {
					Toast.makeText(LoginActivity.this, "账号密码错误", Toast.LENGTH_SHORT).show();
				}
				// Runs for every login outcome, including the trial path right after its update
				// request is posted.
				stopProgressDialog();
				break;
			case REGISTER:	// 注册成功
				// Only a zero code retries the login; a null reply or any other code ends the
				// chain without a message.
				if (msg.obj != null) {
					regResponse = (RegResponse) msg.obj;
					if (regResponse.getCode() == 0) {
						Login();
					}
				}
				break;
			case SAVE_INFO:
				if (msg.obj != null) {
					update_Response = (Company_update_Response) msg.obj;
					if(update_Response.getCode() == 0){
						// Uses the name sent in the request, since the reply's content beyond its
						// code is not read.
						SanShangUtil.companyName = update_Request.getCompany_name();
						getGroupData();		// 分类信息（供应商、客户）
					}
				}
				break;

			case QUERY_GROUP:
				if (msg.obj != null) {
					groupQueryResponse = (GroupQueryResponse) msg.obj;
					// With an empty group list ExpenceAddCustomer is not called and the screen
					// stays open.
					if (groupQueryResponse != null && groupQueryResponse.getGrouplist().size() > 0) {
						for (CustomerGroup group : groupQueryResponse.getGrouplist()) {
							// Both checks run for each group, so if names repeat, the last match
							// wins.
							if (group.getGroup_name().equals("供应商")) {
								groupIdArray[0] = group.getGroupid();
							} 
							if (group.getGroup_name().equals("客户")) {
								groupIdArray[1] = group.getGroupid();
							} 
						}
						ExpenceAddCustomer();	// 体验号对分类(供应商、客户)处理、跳转
					}
				}
				break;
			case SAVE_CUSTOMER:
				stopProgressDialog();
				// The reply is stored but not inspected; each of the two saves arrives here
				// separately.
				customerSaveResponse = (CustomerSaveResponse) msg.obj;
				break;
			}
		};

	};
	/**
	 * 进行登录操作
	 */
	public void Login() {
		// Sends the current username and pwd fields, so callers must set them first.
		showProgressDialog();
		loginRequest = new LoginRequest(username, pwd);
		apiPostUtil.doPostParse(loginRequest, handler, SHOW_LOGIN, mhandlers);
	}
	/**
	 * 体验号对分类(供应商、客户)处理、跳转
	 * */
	public void ExpenceAddCustomer() {
		// groupIdArray always has two slots, so this check rests on the trial flag.
		if(SanShangUtil.IS_EXPRENCE && groupIdArray.length > 0){		// 判断体验号
			int[] copanys = {247,244};			// 公司id集合
			// Index i pairs copanys[i] with groupIdArray[i]: 247 goes with the 供应商 group and 244
			// with the 客户 group.
			for (int i = 0; i < groupIdArray.length; i++) {	// 遍历供应商（客户）组
				// 对公司供应商组（客户组）处理
				customerSaveRequest = new CustomerSaveRequest(SanShangUtil.companyid, copanys[i], groupIdArray[i], "", "");	
				apiPostUtil.doPostParse(customerSaveRequest, handler, SAVE_CUSTOMER, mhandlers);	
			}
			// Home opens right after the saves are posted, without waiting for their replies.
			Intent intent = new Intent(LoginActivity.this, HomepageActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 获取分类信息
	 * */
	public void getGroupData(){
		// 获取当前用户客户分组信息
		showProgressDialog();
		groupQueryRequest = new GroupQueryRequest(
				SanShangUtil.companyid);
		apiPostUtil.doPostParse(groupQueryRequest, handler, QUERY_GROUP,
				mhandlers);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		initView();
		JPushInterface.setDebugMode(false); // 关闭日志
		JPushInterface.init(this); // 初始化 JPush
		// 登录时获取省市县数据
		get_Region_Data();
		// Cleared on each creation so a trial run is not carried into the next normal login.
		is_exprence = false;
		phoneInfo = new PhoneInfo(this);
		
	}
	
	public void get_Region_Data() {
		// Parses the province data and keeps it in a static list in SanShangUtil.
		SanShangUtil.provincelist = SanShangUtil.parserProvinceXml(this);
	}

	private void initView() {
		et_username = (EditText) findViewById(R.id.et_account);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		toggle_eye = (ToggleButton) findViewById(R.id.toggle_eye);
		cb_remember = (CheckBox) findViewById(R.id.cb_remember);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_remember = (TextView) findViewById(R.id.tv_remember);
		tv_yanshi = (TextView) findViewById(R.id.tv_yanshi);
		tv_yanshi.setOnClickListener(this);
		et_username.addTextChangedListener(this);
		et_pwd.addTextChangedListener(this);
		iv_del.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_remember.setOnClickListener(this);
		initData();
	}

	private void initData() {
		username = sp.getString("username", "");
		pwd = sp.getString("pwd", "");
		et_username.setText(username);
		et_pwd.setText(pwd);
		// Ticks the remember box only when a non-empty password was stored, which happens when the
		// box was ticked at the last successful login.
		if (!sp.getString("pwd", "").equals("")) {
			et_username.setText(sp.getString("username", ""));
			et_pwd.setText(sp.getString("pwd", ""));
			cb_remember.setChecked(true);
		}
		setDelVisibility(et_username, iv_del);

	}

	
	/**
	 * 登录操作
	 */
	public void login(View view) throws ApiException {
		username = et_username.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();
		// Rpwd gets the same trimmed text; a successful login copies it into
		// SanShangUtil.password.
		Rpwd = et_pwd.getText().toString().trim();
		// A typed login is never a trial login, so the stored flag is cleared before sending.
		sp.edit().putBoolean("is_exprence", false).commit();
		if (!(TextUtils.isEmpty(username))) {
			if (!TextUtils.isEmpty(pwd)) {
				Login();
			} else {
				Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_del:
			clearText(et_username);
			break;

		case R.id.tv_remember:
			if (cb_remember.isChecked()) {
				cb_remember.setChecked(false);
			} else {
				cb_remember.setChecked(true);
			}
			break;

		case R.id.tv_forget_pwd:
			// 跳转到忘记密码
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		case R.id.tv_register:
			// 跳转到免费注册
			startActivity(new Intent(this, DisclaimerActivity.class));
			break;
		case R.id.tv_yanshi:
			// The trial account is named by the phone's IMSI and given a fixed password; ticking
			// remember keeps both stored after success.
			username = phoneInfo.getIMSI();
			pwd = "123456";
			cb_remember.setChecked(true);
			is_exprence = true;
			sp.edit().putBoolean("is_exprence", true).commit();
			Login();
			break;
		default:
			break;
		}
	}

	private void clearText(EditText et) {
		et.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields report here, but only the account field controls the clear icon.
		setDelVisibility(et_username, iv_del);
	}

	private void setDelVisibility(EditText et, View iv_del) {
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}

	}
}
