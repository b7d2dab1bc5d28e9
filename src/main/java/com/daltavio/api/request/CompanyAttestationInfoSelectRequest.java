/*
 * Asks for the certification (认证信息) of a company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CompanyAttestationInfoSelectResponse;

public class CompanyAttestationInfoSelectRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public CompanyAttestationInfoSelectRequest(int companyid) {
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
		return "action.companyaction.company_attestation_info_select";
	}

	@Override
	public Class getResponseClass() {
		return CompanyAttestationInfoSelectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
