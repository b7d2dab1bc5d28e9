/*
 * Holds one int, sign_status, which is 0 when never set and is stored without a range check. Named
 * company_attestation_status_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Company_get_attestation_statusResponse extends HeimaResponse {
	private int sign_status;

	public int getSign_status() {
		return sign_status;
	}

	public void setSign_status(int sign_status) {
		this.sign_status = sign_status;
	}

	@Override
	public String getResponseClassName() {
		return "company_attestation_status_response";
	}
	
}
