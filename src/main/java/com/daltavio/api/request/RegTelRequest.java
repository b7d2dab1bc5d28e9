/*
 * Asks whether a mobile number is already registered.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.RegTelResponse;

public class RegTelRequest extends HeimaRequest {
	/**
	 * 手机号
	 */
	private String mobile;

	public RegTelRequest(String mobile) {
		super();
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.user_mobile_verdict";
	}

	@Override
	public Class getResponseClass() {
		return RegTelResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
