/*
 * Completes a password reset for the phone number passed in the "tel" extra. The new password is
 * entered twice, checked, and posted with that number as a ForgetPwdRequest. On a 0 reply the
 * saved "pwd" preference is cleared and LoginActivity opens; otherwise the server's message is
 * shown.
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

import com.daltavio.api.request.ForgetPwdRequest;
import com.daltavio.api.response.ForgetPwdResponse;
import com.ss.wisdoms.R;

public class ResetPwdActivity extends MainActivity implements View.OnClickListener {

	private EditText et_new_pwd;
	private EditText et_again_pwd;
	private String pwd;
	private String againPwd;
	private String tel;
	private ForgetPwdRequest forgetPwdRequest;
	private ForgetPwdResponse forgetPwdResponse;

	private Intent intent;

	private static final int RESET_PWD = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_reset_pwd, this);
		// Shows the title bar's right button and uses it as the save action.
		setRightBtnGONE(false);
		btn_right.setText("保存");
		setTitleTextView("重置密码");
		initView();
	}

	private void initView() {
		intent = getIntent();
		// Read once here; if the extra is absent, getStringExtra returns null and that value is
		// sent as is.
		tel = intent.getStringExtra("tel");
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.btn_right:
			pwd = et_new_pwd.getText().toString().trim();
			againPwd = et_again_pwd.getText().toString().trim();
			// The checks run on trimmed text in order: empty, shorter than 6, mismatch. For
			// example, "abc12" fails the length check, while " abc123 " trims to six characters
			// and passes.
			if (TextUtils.isEmpty(pwd)) {
				toastMsg("密码不能为空");
				return;
			}
			if (pwd.length() < 6) {
				toastMsg("密码长度不小于6位");
				return;
			}
			if (!pwd.equals(againPwd)) {
				toastMsg("两次密码不一致");
			} else {
				showProgressDialog();
				forgetPwdRequest = new ForgetPwdRequest(tel, pwd);
				apiPostUtil.doPostParse(forgetPwdRequest, handler, RESET_PWD,
						mhandlers);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESET_PWD:
				stopProgressDialog();
				forgetPwdResponse = (ForgetPwdResponse) msg.obj;
				if (forgetPwdResponse.getCode() == 0) {
					toastMsg("修改成功");
					// Blanks the stored password so the old value is no longer kept in
					// preferences.
					sp.edit().putString("pwd", "").commit();
					Intent intent = new Intent(ResetPwdActivity.this,
							LoginActivity.class);
					// finish comes before startActivity; both still take effect, because finish
					// only schedules the close.
					finish();
					startActivity(intent);
				} else {
					toastMsg(forgetPwdResponse.getMessage());
				}
				break;

			default:
				break;
			}

		};
	};

}
