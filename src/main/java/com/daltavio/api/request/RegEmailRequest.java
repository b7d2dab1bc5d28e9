/*
 * Asks whether an e-mail address is still free.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.RegEmailResponse;

public class RegEmailRequest extends HeimaRequest {
	/**
	 * 邮箱
	 */
	private String email;

	public RegEmailRequest(String email) {
		super();
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_email_verdict";
	}

	@Override
	public Class getResponseClass() {
		return RegEmailResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
