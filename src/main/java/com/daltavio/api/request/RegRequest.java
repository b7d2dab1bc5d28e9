/*
 * Registers a new account with its company; carried between the registration screens, so Serializable.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.RegResponse;

import java.io.Serializable;

public class RegRequest extends HeimaRequest implements Serializable {
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 账号
	 */
	private String username;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 真实姓名
	 */
	private String realname;
	/**
	 * 注册类型 1体验号
	 */
	private int logintype;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 身份证号
	 */
	private String idNumber;
	/**
	 * 性别 1男 2女
	 */
	private int sex;

	public RegRequest() {
	}

	public RegRequest(String email, String username, String password,
			String realname, int logintype, String mobile, String idNumber) {
		super();
		this.email = email;
		this.username = username;
		this.password = password;
		this.realname = realname;
		this.logintype = logintype;
		this.mobile = mobile;
		this.idNumber = idNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getLogintype() {
		return logintype;
	}

	public void setLogintype(int logintype) {
		this.logintype = logintype;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_regist";
	}

	@Override
	public Class getResponseClass() {
		return RegResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
