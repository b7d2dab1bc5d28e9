/*
 * Result of sending an SMS code (SmsSendRequest): smsCode 0 when sent, and the code sent.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class SmsSendResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 短信发送结果 0成功
	 */
	private int smsCode;
	/**
	 * 短信验证码
	 */
	private String smsNumber;

	public int getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(int smsCode) {
		this.smsCode = smsCode;
	}

	public String getSmsNumber() {
		return smsNumber;
	}

	public void setSmsNumber(String smsNumber) {
		this.smsNumber = smsNumber;
	}

	@Override
	public String getResponseClassName() {
		return "sms_send_response";
	}
}
