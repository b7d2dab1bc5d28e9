/*
 * A successful login (LoginRequest): the session, the company and the user.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.User;

public class LoginResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 会话id
	 */
	private String sessionid;
	/**
	 * 公司信息
	 */
	private Company company;
	/**
	 * 用户信息
	 */
	private User user;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String getResponseClassName() {
		return "user_login_response";
	}
}
