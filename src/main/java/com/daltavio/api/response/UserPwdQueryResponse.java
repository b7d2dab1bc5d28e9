/*
 * Response holding an is_true int flag, named user_password_verdict_response, with the flag 0
 * until set.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class UserPwdQueryResponse extends HeimaResponse {

	private int is_true;
	public int getIs_true() {
		return is_true;
	}

	public void setIs_true(int is_true) {
		this.is_true = is_true;
	}

	@Override
	public String getResponseClassName() {
		return "user_password_verdict_response";
	}
}
