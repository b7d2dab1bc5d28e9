/*
 * Second registration screen. It collects account, email, password, real name, ID number and sex,
 * then runs three chained server calls through one handler. A click checks only that the account
 * is non-empty and posts the account check. When that check returns code 0, the remaining fields
 * are validated locally and the email check is posted. When the email check returns code 0, the
 * RegRequest passed in from the previous screen is filled and sent. A successful registration
 * opens LoginActivity and finishes both this screen and the one held in
 * RegTelActivity.regTelActivity.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.daltavio.api.request.RegAccountRequest;
import com.daltavio.api.request.RegEmailRequest;
import com.daltavio.api.request.RegRequest;
import com.daltavio.api.response.RegAccountResponse;
import com.daltavio.api.response.RegEmailResponse;
import com.daltavio.api.response.RegResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class RegBasicActivity extends MainActivity implements OnClickListener {
	/**
	 * These three constants serve as the message what for each request and as the matching case in
	 * the handler.
	 */
	private static final int CHECK_REG_ACCOUNT = 0;
	private static final int CHECK_REG_EMAIL = 1;
	private static final int REGISTER = 2;
	private EditText et_account, et_email, et_pwd, et_again_pwd, et_realName, 
	    et_idCard;
	private RadioButton rb_male;
	private Button btn_next;
	private String account, email, pwd, againPwd, realName, idCard;
	private RegAccountRequest accountRequest;
	private RegEmailRequest emailRequest;
	private RegRequest regRequest;
	private RegAccountResponse accountResponse;
	private RegEmailResponse emailResponse;
	private RegResponse regResponse;
	private int code;
	private Intent intent;
	private int sex;

	@SuppressLint("HandlerLeak")
	// 消息处理器
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_REG_ACCOUNT: // 检查账号
				stopProgressDialog();
				accountResponse = (RegAccountResponse) msg.obj;
				code = accountResponse.getCode();
				// Code 0 means the account is free and -1 means it is taken. Any other code ends
				// silently, because the progress dialog has already been stopped.
				if (code == 0) {
					if (TextUtils.isEmpty(pwd)) {
						toastMsg("请输入密码");
						break;
					}

					// Length is counted after trimming. "abc12" (5 characters) is rejected and
					// "abc123" passes.
					if (pwd.length() < 6) {
						toastMsg("密码长度不小于6位");
						break;
					}

					if (TextUtils.isEmpty(againPwd)) {
						toastMsg("请再次输入密码");
						break;
					}

					if (!pwd.equals(againPwd)) {
						toastMsg("两次输入密码不一致");
						break;
					}

					if (TextUtils.isEmpty(realName)) {
						toastMsg("请输入真实姓名");
						break;
					}

					// The ID number is optional. When one is given it must be exactly 18
					// characters.
					if (!TextUtils.isEmpty(idCard) && idCard.length() != 18) {
						toastMsg("身份证号码18位哦");
						break;
					}

					// The email is optional. A blank email still goes on to the email check below.
					if (!TextUtils.isEmpty(email) && !SanShangUtil.isEmail(email)) {
						toastMsg("邮箱格式不正确");
						break;
					}

					showProgressDialog();
					emailRequest = new RegEmailRequest(email);
					apiPostUtil.doPostParse(emailRequest, handler, CHECK_REG_EMAIL,mhandlers);
				} else if (code == -1) { // 账号已注册
					toastMsg("该账号已注册");
				}
				break;
			case CHECK_REG_EMAIL:
				emailResponse = (RegEmailResponse) msg.obj;
				code = emailResponse.getCode();
				if (code == -1) { // 邮箱已注册
					// Only this branch stops the dialog. On code 0 it stays up through the
					// registration call and is stopped in the REGISTER case.
					stopProgressDialog();
					toastMsg("该邮箱已注册");
				} else if (code == 0) {
					// Sex is 1 when the male button is checked and 2 otherwise.
					if (rb_male.isChecked()) {
						sex = 1;
					} else {
						sex = 2;
					}
					// regRequest is the object deserialized in initView. Calling its setters adds
					// these fields to whatever the previous screen already stored.
					regRequest.setUsername(account);
					regRequest.setEmail(email);
					regRequest.setPassword(pwd);
					regRequest.setRealname(realName);
					regRequest.setIdNumber(idCard);
					regRequest.setSex(sex);
					apiPostUtil.doPostParse(regRequest, handler, REGISTER,mhandlers);
				}
				break;
			case REGISTER:
				stopProgressDialog();
				regResponse = (RegResponse) msg.obj;
				code = regResponse.getCode();
				if (code == 0) {
					toastMsg("注册成功");
					startActivity(new Intent(RegBasicActivity.this, LoginActivity.class));
					// Closes the earlier phone step through its static instance, so that back
					// navigation from login does not return to registration.
					RegTelActivity.regTelActivity.finish();
					RegBasicActivity.this.finish();
				} else {
					toastMsg("注册失败");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_reg_basic, this);
		setRightImgGONE(true);
		setTitleTextView("个人信息");
		initView();

	}

	private void initView() {
		intent = getIntent();
		// This object arrives under the "regtel" extra and is filled in later by the email-check
		// case.
		regRequest = (RegRequest) intent.getSerializableExtra("regtel");
		btn_next = (Button) findViewById(R.id.btn_next);
		et_account = (EditText) findViewById(R.id.et_account);
		et_email = (EditText) findViewById(R.id.et_email);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		et_realName = (EditText) findViewById(R.id.et_realName);
		et_idCard = (EditText) findViewById(R.id.et_idCard);
		rb_male = (RadioButton) findViewById(R.id.rb_male);

		btn_next.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			account = et_account.getText().toString().trim();
			email = et_email.getText().toString().trim();
			// Trimming removes leading and trailing spaces from the password before the length and
			// match checks run.
			pwd = et_pwd.getText().toString().trim();
			againPwd = et_again_pwd.getText().toString().trim();
			realName = et_realName.getText().toString().trim();
			idCard = et_idCard.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				toastMsg("请输入账号");
				break;
			}
			// request be sent
			showProgressDialog();
			accountRequest = new RegAccountRequest(account);
			apiPostUtil.doPostParse(accountRequest, handler, CHECK_REG_ACCOUNT,mhandlers);
			break;

		case R.id.ll_back:
			finish();
			break;
		}
	}

}
