/*
 * Holds one int document id and reports a constant response name via getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class PaySaveResponse extends HeimaResponse {
	/**
	 * Reads 0 until setDocumentid stores a value.
	 */
	private int documentid;

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	@Override
	public String getResponseClassName() {
		return "deliver_paydocument_save_response";
	}

}
