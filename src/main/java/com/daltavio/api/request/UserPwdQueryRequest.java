/*
 * Checks the present password of a user.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.UserPwdQueryResponse;

public class UserPwdQueryRequest extends HeimaRequest {
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 旧密码
	 */
	private String password;

	public UserPwdQueryRequest(int userid, String password) {
		super();
		this.userid = userid;
		this.password = password;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_password_verdict";
	}

	@Override
	public Class getResponseClass() {
		return UserPwdQueryResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
