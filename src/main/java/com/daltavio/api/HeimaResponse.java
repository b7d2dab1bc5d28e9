/*
 * Base for API responses: the gateway's code and message, and the key under which the reply's data
 * object holds this response (DefaultHeimaClient.doPost reads it there).
 */
package com.daltavio.api;

import java.io.Serializable;

public abstract class HeimaResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String message;

	/**
	 * 响应数据在data中的键名
	 */
	public abstract String getResponseClassName();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
