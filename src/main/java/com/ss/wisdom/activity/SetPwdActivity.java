/*
 * Changes the user's password in two server round trips. The old password is first checked with a
 * query request; only when that reply has code 0 are the new password rules checked locally and an
 * update request sent. A successful update clears the saved password and sends the user to the
 * login screen. Both replies come through one handler, told apart by REQUEST_OLD_PWD and
 * UPDATE_OLD_PWD.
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
import android.widget.TextView;

import com.daltavio.api.request.UserPwdQueryRequest;
import com.daltavio.api.request.UserUpdatePwdRequest;
import com.daltavio.api.response.UserPwdQueryResponse;
import com.daltavio.api.response.UserUpdatePwdResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class SetPwdActivity extends MainActivity implements OnClickListener {
	/**
	 * Message codes for the old-password check and the update, used both when posting and in the
	 * handler.
	 */
	private static final int REQUEST_OLD_PWD = 0;
	private static final int UPDATE_OLD_PWD = 1;
	
	private int code;
	private TextView tv_username;
	private EditText et_old_pwd, et_new_pwd, et_again_pwd;
	private Button btn_ok;
	private String oldPwd, newPwd, againPwd;
	private UserPwdQueryRequest pwdQueryRequest;
	private UserPwdQueryResponse pwdQueryResponse;
	private UserUpdatePwdRequest updatePwdRequest;
	private UserUpdatePwdResponse updatePwdResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_set_pwd, this);
		setRightBtnGONE(true);
		setRightImgGONE(true);
		setTitleTextView("修改密码");
		btn_right.setText("保存+");
		initView();
	}

	private void initView() {
		tv_username = (TextView) findViewById(R.id.tv_username);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		// Shows the stored username only when one is saved.
		if (!"".equals(sp.getString("username", "")))
			tv_username.setText(sp.getString("username", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_ok:
		case R.id.btn_right:
			// Fields are trimmed and kept in members so the handler can check them after the
			// old-password reply.
			oldPwd = et_old_pwd.getText().toString().trim();
			newPwd = et_new_pwd.getText().toString().trim();
			againPwd = et_again_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(oldPwd)) {
				toastMsg("旧密码不能为空");
				break;
			}
			// Only an empty old password is caught here; the new password rules wait for the
			// server to accept the old one.
			showProgressDialog();
			pwdQueryRequest = new UserPwdQueryRequest(SanShangUtil.userid,
					oldPwd);
			apiPostUtil.doPostParse(pwdQueryRequest, handler,
					REQUEST_OLD_PWD,mhandlers);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_OLD_PWD:
				stopProgressDialog();
				pwdQueryResponse = (UserPwdQueryResponse) msg.obj;
				code = pwdQueryResponse.getCode();
				// Code 0 means the old password was accepted; any other code shows the server's
				// message.
				if (code == 0) {
					if (TextUtils.isEmpty(newPwd)) {
						toastMsg("新密码不能为空");
						break;
					}
					// Rules run in order, and the first failure stops the update: for example a
					// new password of five characters shows the length toast even if the
					// confirmation differs.
					if (newPwd.length() < 6) {
						toastMsg("密码长度不小于6位");
						break;
					}
					if (newPwd.equals(oldPwd)) {
						toastMsg("新密码不能和旧密码相同哦");
						break;
					}
					if (!againPwd.equals(newPwd)) {
						toastMsg("两次密码输入不一致");
						break;
					}
					updatePwdRequest = new UserUpdatePwdRequest(SanShangUtil.userid,
							SanShangUtil.companyid, newPwd);

					apiPostUtil.doPostParse(updatePwdRequest, handler, UPDATE_OLD_PWD,mhandlers);
				}else {
					toastMsg(pwdQueryResponse.getMessage());
				}
				break;
			case UPDATE_OLD_PWD:
				updatePwdResponse = (UserUpdatePwdResponse) msg.obj;
				code = updatePwdResponse.getCode();
				if (code == 0) {
					toastMsg("修改成功,请重新登录");
					// The saved password is blanked before opening the login screen.
					sp.edit().putString("pwd", "").commit();
					startActivity(new Intent(SetPwdActivity.this, LoginActivity.class));
					finish();
				}else {
					toastMsg(updatePwdResponse.getMessage());
				}
			}
		}
	};
}
