/*
 * Asks for the certification status of a company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Company_get_attestation_statusResponse;

public class Company_get_attestation_statusRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public Company_get_attestation_statusRequest(int companyid) {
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
		return "action.companyaction.get_attestation_status";
	}

	@Override
	public Class getResponseClass() {
		return Company_get_attestation_statusResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
