/*
 * Checks a certification card number (认证码).
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.UserAuthenticationResponse;

public class UserAuthenticationRequest extends HeimaRequest {
	/**
	 * 认证码
	 */
	private String card_no;

	public UserAuthenticationRequest(String card_no) {
		super();
		this.card_no = card_no;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	@Override
	public String getApiMethodName() {
		return "action.cardaction.company_card_no_verify";
	}

	@Override
	public Class getResponseClass() {
		return UserAuthenticationResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
