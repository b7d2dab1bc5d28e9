/*
 * Whether an account name is free (RegAccountRequest): code 0 free, -1 taken.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class RegAccountResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "user_account_verdict_response";
	}
}
