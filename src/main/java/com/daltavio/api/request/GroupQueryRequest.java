/*
 * Carries one companyid for the API method action.groupaction.company_group_select, replying as
 * GroupQueryResponse.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GroupQueryResponse;

public class GroupQueryRequest extends HeimaRequest {

	private int companyid;

	public GroupQueryRequest(int companyid) {
		this.companyid = companyid;
	}

	/**
	 * This constructor leaves companyid at 0, while the other one sets it. setCompanyid can change
	 * it either way, and check accepts 0.
	 */
	public GroupQueryRequest() {
		super();
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.groupaction.company_group_select";
	}

	@Override
	public Class getResponseClass() {
		return GroupQueryResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
