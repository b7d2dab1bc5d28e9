/*
 * Sets a new password for the account of a verified mobile number.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ForgetPwdResponse;

public class ForgetPwdRequest extends HeimaRequest {
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 新密码
	 */
	private String password;

	public ForgetPwdRequest(String mobile, String password) {
		super();
		this.mobile = mobile;
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_password_forget";
	}

	@Override
	public Class getResponseClass() {
		return ForgetPwdResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
