/*
 * Response carrying card_status, card_type and an error_message string as plain fields with
 * getters and setters, named company_card_no_response through getResponseClassName. The two int
 * fields read 0 and error_message reads null until they are set.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class UserAuthenticationResponse extends HeimaResponse {
	private int card_status; // 认证状态
	private int card_type;
	private String error_message;

	public int getCard_status() {
		return card_status;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public void setCard_status(int card_status) {
		this.card_status = card_status;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	@Override
	public String getResponseClassName() {
		return "company_card_no_response";
	}
}
