/*
 * Holds one int, is_refuse, which is 0 when never set, under the fixed name
 * document_refuse_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Document_refuseResponse extends HeimaResponse {
	private int is_refuse;

	public int getIs_refuse() {
		return is_refuse;
	}

	public void setIs_refuse(int is_refuse) {
		this.is_refuse = is_refuse;
	}

	@Override
	public String getResponseClassName() {
		return "document_refuse_response";
	}

}
