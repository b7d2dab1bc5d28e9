/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request; errCode 0 = done,
 * -2 = cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	public String errStr;

	public BaseResp(int errCode, String errStr) {
		this.errCode = errCode;
		this.errStr = errStr;
	}
}
