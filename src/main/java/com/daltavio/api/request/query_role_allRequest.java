/*
 * Asks for all roles of the company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.query_role_allResponse;

public class query_role_allRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public query_role_allRequest() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.roleaction.query_role_all";
	}

	@Override
	public Class getResponseClass() {
		return query_role_allResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
