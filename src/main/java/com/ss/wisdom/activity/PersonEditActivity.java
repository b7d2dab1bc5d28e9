/*
 * Edits the signed-in user's profile. initView fills the form from the User passed as the
 * "userinfo" extra and takes the company name and avatar from SanShangUtil statics. The Save
 * button checks the fields, builds a Personal_update_Request with the static company and user ids,
 * and posts it. The handler waits for message 0 and, on success, opens PersonInfoActivity and
 * finishes this screen.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltavio.api.entity.User;
import com.daltavio.api.request.Personal_update_Request;
import com.daltavio.api.response.Personal_update_Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class PersonEditActivity extends MainActivity implements View.OnClickListener {

	private EditText et_name, et_number, et_email, et_qq, et_weixin;
	private TextView et_account, et_tel;
	private TextView tv_myCompany;
	private CircleImageView iv_head;
	private User userinfo;
	private Personal_update_Request personal_update_Request;
	private Personal_update_Response personal_update_Response;
	/**
	 * 1 for male and 0 otherwise, recomputed from the radio buttons on each save.
	 */
	private int sex = 0;
	private RadioButton rb_male, rb_female;
	private String username, realname, mobile, email, idNumber, qq, weixin;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					personal_update_Response = (Personal_update_Response) msg.obj;
					int code = personal_update_Response.getCode();
					if (code == 0) {
						toastMsg("修改成功");
						startActivity(new Intent(PersonEditActivity.this,
								PersonInfoActivity.class));
						finish();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_person_edit, this);
		setRightImgGONE(true);
		setTitleTextView("个人信息编辑");
		setRightBtnGONE(false);
		btn_right.setText("保存+");
		initView();
	}

	private void initView() {
		userinfo = (User) getIntent().getSerializableExtra("userinfo");
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		et_account = (TextView) findViewById(R.id.et_account);
		et_name = (EditText) findViewById(R.id.et_name);
		et_tel = (TextView) findViewById(R.id.et_tel);
		et_number = (EditText) findViewById(R.id.et_number);
		et_email = (EditText) findViewById(R.id.et_email);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		rb_male = (RadioButton) findViewById(R.id.rb_male);
		rb_female = (RadioButton) findViewById(R.id.rb_female);
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		// The company name and avatar come from shared statics, not from the passed User.
		tv_myCompany.setText(SanShangUtil.companyName);
		ImageLoader.getInstance().displayImage(
				SanShangUtil.imgUrl + SanShangUtil.head_url, iv_head);

		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);


		et_account.setText(userinfo.getUsername());
		et_name.setText(userinfo.getRealname());
		// A sex value of 1 checks male, and any other value checks female.
		if (userinfo.getSex() == 1) {
			rb_male.setChecked(true);
		} else {
			rb_female.setChecked(true);

		}
		// Account and mobile are shown in TextViews, but both are still read back and sent on
		// save.
		et_tel.setText(userinfo.getMobile());
		et_number.setText(userinfo.getIdNumber());
		et_email.setText(userinfo.getEmail());
		et_qq.setText(userinfo.getQq());
		et_weixin.setText(userinfo.getWeixin());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			if (rb_male.isChecked()) {
				sex = 1;
			} else {
				sex = 0;
			}
			username = et_account.getText().toString().trim();
			realname = et_name.getText().toString().trim();
			mobile = et_tel.getText().toString().trim();
			email = et_email.getText().toString().trim();
			idNumber = et_number.getText().toString().trim();
			qq = et_qq.getText().toString().trim();
			weixin = et_weixin.getText().toString().trim();
			// Validation order is: mobile present and in valid format, email format if given, real
			// name, then ID number. The first failure shows a toast, moves focus and stops the
			// save. QQ and WeChat are optional.
			if (TextUtils.isEmpty(mobile)) {
				toastMsg("手机号不能为空");
				et_tel.requestFocus();
				break;
			}
			if (!SanShangUtil.isCellphone(mobile)) {
				toastMsg("收款人手机号格式不正确");
				et_tel.requestFocus();
				break;
			}
			if (!TextUtils.isEmpty(email)) {
				if (!SanShangUtil.isEmail(email)) {
					toastMsg("邮箱格式不正确");
					et_email.requestFocus();
					break;
				}
			}
			if (TextUtils.isEmpty(realname)) {
				toastMsg("姓名不能为空");
				et_name.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(idNumber)) {
				toastMsg("身份证号不能为空");
				et_number.requestFocus();
				break;
			}
			personal_update_Request = new Personal_update_Request();
			personal_update_Request.setCompanyid(SanShangUtil.companyid);
			personal_update_Request.setUsername(username);
			personal_update_Request.setRealname(realname);
			personal_update_Request.setIdNumber(idNumber);
			personal_update_Request.setEmail(email);
			personal_update_Request.setQq(qq);
			personal_update_Request.setWeixin(weixin);
			personal_update_Request.setSex(sex);
			// The avatar is sent as an empty string because this screen has no way to change it.
			personal_update_Request.setHeadimgurl(""); // 头像
			personal_update_Request.setUserid(SanShangUtil.userid);
			personal_update_Request.setMobile(mobile);
			// The dialog is shown before posting and is stopped when message 0 arrives.
			showProgressDialog();
			apiPostUtil.doPostParse(personal_update_Request, handler, 0,
					mhandlers);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
