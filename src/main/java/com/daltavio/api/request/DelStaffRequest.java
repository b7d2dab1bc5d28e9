/*
 * Deletes staff users of a company through action.employeeaction.company_user_delete, with
 * DelStaffResponse as the result type. userids holds one id or several joined by commas, for
 * example "7,9" to remove two users. The empty constructor leaves userids null, and check accepts
 * that.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.DelStaffResponse;

public class DelStaffRequest extends HeimaRequest {
	/**
	 * 公司ID
	 */
	private int companyid;
	/**
	 * 用户ID，删除多个用逗号隔开
	 */
	private String userids;

	public DelStaffRequest() {
	}

	public DelStaffRequest(int companyid, String userids) {
		super();
		this.companyid = companyid;
		this.userids = userids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getUserids() {
		return userids;
	}

	public void setUserids(String userids) {
		this.userids = userids;
	}

	@Override
	public String getApiMethodName() {
		return "action.employeeaction.company_user_delete";
	}

	@Override
	public Class getResponseClass() {
		return DelStaffResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
