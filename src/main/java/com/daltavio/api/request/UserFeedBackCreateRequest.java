/*
 * Sends a feedback of a user.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.UserFeedBackCreateResponse;

public class UserFeedBackCreateRequest extends HeimaRequest {
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 反馈内容
	 */
	private String content;

	public UserFeedBackCreateRequest(int userid, int companyid, String mobile,
			String content) {
		super();
		this.userid = userid;
		this.companyid = companyid;
		this.mobile = mobile;
		this.content = content;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.create_user_feedback";
	}

	@Override
	public Class getResponseClass() {
		return UserFeedBackCreateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
