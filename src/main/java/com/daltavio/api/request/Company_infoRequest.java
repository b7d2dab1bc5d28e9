/*
 * Asks for a company with its default shop and its industries.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Company_infoResponse;

public class Company_infoRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public Company_infoRequest() {
	}

	public Company_infoRequest(int companyid) {
		super();
		this.companyid = companyid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.companyaction.company_info_select";
	}

	@Override
	public Class getResponseClass() {
		return Company_infoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
