/*
 * Whether an e-mail address is free (RegEmailRequest): code 0 free, -1 taken.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class RegEmailResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "user_email_verdict_response";
	}
}
