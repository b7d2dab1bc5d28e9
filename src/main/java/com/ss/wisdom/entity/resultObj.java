package com.ss.wisdom.entity;

/**
 * HttpClientPostUtil.post的结果：code（失败时"400"）和result（响应流或出错提示）
 */
public class resultObj {
	private String code;
	private Object result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
