/*
 * A picture verification code and its id (GetImageCodeRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class GetImageCodeResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 图片验证码
	 */
	private String ver_code;
	/**
	 * 验证码id
	 */
	private int verifyid;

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
	public String getResponseClassName() {
		return "user_verify_response";
	}
}
