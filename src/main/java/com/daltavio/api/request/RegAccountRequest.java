/*
 * Asks whether an account name is still free.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.RegAccountResponse;

public class RegAccountRequest extends HeimaRequest {
	/**
	 * 账号
	 */
	private String username;

	public RegAccountRequest(String username) {
		super();
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_account_verdict";
	}

	@Override
	public Class getResponseClass() {
		return RegAccountResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
