/*
 * Holds one int result value and reports a constant response name through its override.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class ReceiveDocumentFollowDealResponse extends HeimaResponse {
	/**
	 * Reads 0 until setIs_pdf assigns it.
	 */
	private int is_pdf;

	public int getIs_pdf() {
		return is_pdf;
	}

	public void setIs_pdf(int is_pdf) {
		this.is_pdf = is_pdf;
	}

	@Override
	public String getResponseClassName() {
		return "document_receive_follow_response";
	}

}
