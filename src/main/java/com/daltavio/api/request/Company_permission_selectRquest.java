/*
 * Asks for all permissions of a company and its shops, for the role editor.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Company_permission_selectResponse;

public class Company_permission_selectRquest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public Company_permission_selectRquest() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.roleaction.company_permission_select";
	}

	@Override
	public Class getResponseClass() {
		return Company_permission_selectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
