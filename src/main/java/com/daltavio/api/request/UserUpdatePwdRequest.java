/*
 * Sets a new password for a user.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.UserUpdatePwdResponse;

public class UserUpdatePwdRequest extends HeimaRequest {
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 新密码
	 */
	private String password;

	public UserUpdatePwdRequest(int userid, int companyid, String password) {
		super();
		this.userid = userid;
		this.companyid = companyid;
		this.password = password;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_password_update";
	}

	@Override
	public Class getResponseClass() {
		return UserUpdatePwdResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
