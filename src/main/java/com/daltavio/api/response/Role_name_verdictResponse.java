/*
 * Holds one int result value and reports a constant response name via getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Role_name_verdictResponse extends HeimaResponse {
	/**
	 * Reads 0 until setIs_have assigns it.
	 */
	private int is_have;

	public int getIs_have() {
		return is_have;
	}

	public void setIs_have(int is_have) {
		this.is_have = is_have;
	}

	@Override
	public String getResponseClassName() {
		return "role_name_verdict_response";
	}

}
