/*
 * Whether a mobile number is registered (RegTelRequest): code 0 free, -1 taken.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class RegTelResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "user_mobile_verdict_response";
	}
}
