/*
 * Holds one int, is_delete, which defaults to 0; it returns the same name as
 * Document_back_deleteResponse, deliver_document_delete_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Document_deleteResponse extends HeimaResponse {
	private int is_delete;

	public int getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}

	@Override
	public String getResponseClassName() {
		return "deliver_document_delete_response";
	}

}
