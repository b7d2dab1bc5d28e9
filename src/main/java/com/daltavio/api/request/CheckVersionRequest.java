/*
 * Asks whether a newer app than this version code is to be downloaded.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CheckVersionResponse;

public class CheckVersionRequest extends HeimaRequest {
	/**
	 * 当前app版本号
	 */
	private int version_code;

	public CheckVersionRequest(int version_code) {
		super();
		this.version_code = version_code;
	}

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	@Override
	public String getApiMethodName() {
		return "action.systemaction.version_isDownload";
	}

	@Override
	public Class getResponseClass() {
		return CheckVersionResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
