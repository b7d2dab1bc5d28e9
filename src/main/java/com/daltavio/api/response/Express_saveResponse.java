/*
 * Holds one int id value and reports a constant response name through getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Express_saveResponse extends HeimaResponse {

	/**
	 * Reads 0 until setExpressid stores a value.
	 */
	private int expressid;

	public int getExpressid() {
		return expressid;
	}

	public void setExpressid(int expressid) {
		this.expressid = expressid;
	}

	@Override
	public String getResponseClassName() {
		return "company_express_save_response";
	}

}
