/*
 * Adds a user (员工) to the company with a password and roles.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AddStaffResponse;

public class AddStaffRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 账号
	 */
	private String username;
	/**
	 * 真实姓名
	 */
	private String realname;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 角色id，逗号分隔
	 */
	private String roleids;
	/**
	 * 性别 1男 0女
	 */
	private int sex;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 身份证号
	 */
	private String idNumber;
	/**
	 * QQ
	 */
	private String qq;
	/**
	 * 微信
	 */
	private String weixin;
	/**
	 * 头像
	 */
	private String headimgurl;
	/**
	 * 权限id，逗号分隔
	 */
	private String permissionids;

	public AddStaffRequest() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRoleids() {
		return roleids;
	}

	public void setRoleids(String roleids) {
		this.roleids = roleids;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getPermissionids() {
		return permissionids;
	}

	public void setPermissionids(String permissionids) {
		this.permissionids = permissionids;
	}

	@Override
	public String getApiMethodName() {
		return "action.employeeaction.company_user_save";
	}

	@Override
	public Class getResponseClass() {
		return AddStaffResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
