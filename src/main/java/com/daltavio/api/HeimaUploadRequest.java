/*
 * Request type that doPost detects in order to send file items; here every getter returns null and
 * check accepts anything.
 */
package com.daltavio.api;

import java.util.Map;

/**
 * Heima API 请求对象（带文件上传）
 */
public class HeimaUploadRequest extends HeimaRequest {

	public Map<String, FileItem> getFileParams() {
		return null;
	}

	@Override
	public String getApiMethodName() {
		return null;
	}

	@Override
	public Class getResponseClass() {		
		return null;
	}

	@Override
	public void check() throws ApiRuleException {
		
	}
}
