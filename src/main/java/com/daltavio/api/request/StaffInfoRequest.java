/*
 * Asks for one user of the company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.StaffInfoResponse;

public class StaffInfoRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;

	public StaffInfoRequest() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public String getApiMethodName() {
		return "action.employeeaction.query_user_info";
	}

	@Override
	public Class getResponseClass() {
		return StaffInfoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
