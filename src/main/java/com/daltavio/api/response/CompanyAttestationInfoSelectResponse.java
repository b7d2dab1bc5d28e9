/*
 * Wraps one CompanyAttestationInfo object, company_attestation_info, which is stored and returned
 * by reference and stays null until the setter runs. Its fixed response class name is
 * company_attestation_info_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CompanyAttestationInfo;

public class CompanyAttestationInfoSelectResponse extends HeimaResponse {
	private CompanyAttestationInfo company_attestation_info;

	public CompanyAttestationInfo getCompany_attestation_info() {
		return company_attestation_info;
	}

	public void setCompany_attestation_info(
			CompanyAttestationInfo company_attestation_info) {
		this.company_attestation_info = company_attestation_info;
	}

	@Override
	public String getResponseClassName() {
		return "company_attestation_info_response";
	}
	
	
}
