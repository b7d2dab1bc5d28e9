/*
 * Sends an SMS code to a mobile number, after the picture code was entered.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.SmsSendResponse;

public class SmsSendRequest extends HeimaRequest {
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 图片验证码
	 */
	private String ver_code;
	/**
	 * 图片验证码id
	 */
	private int verifyid;

	public SmsSendRequest(String mobile, String ver_code, int verifyid) {
		super();
		this.mobile = mobile;
		this.ver_code = ver_code;
		this.verifyid = verifyid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVer_code() {
		return ver_code;
	}

	public void setVer_code(String ver_code) {
		this.ver_code = ver_code;
	}

	public int getVerifyid() {
		return verifyid;
	}

	public void setVerifyid(int verifyid) {
		this.verifyid = verifyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.useraction.send_sms";
	}

	@Override
	public Class getResponseClass() {
		return SmsSendResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
