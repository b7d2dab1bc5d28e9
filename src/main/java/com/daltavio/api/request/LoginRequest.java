/*
 * Logs a user in with account and password.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.LoginResponse;

public class LoginRequest extends HeimaRequest {
	/**
	 * 账号
	 */
	private String username;
	/**
	 * 密码
	 */
	private String password;

	public LoginRequest() {
	}

	public LoginRequest(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_login";
	}

	@Override
	public Class getResponseClass() {
		return LoginResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
