/*
 * Shaped like Document_back_saveResponse, with one int documentid that is 0 until set, but named
 * deliver_document_save_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Document_saveResponse extends HeimaResponse {
	private int documentid;

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	@Override
	public String getResponseClassName() {
		return "deliver_document_save_response";
	}
}
