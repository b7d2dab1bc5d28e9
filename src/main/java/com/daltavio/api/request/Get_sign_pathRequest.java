/*
 * Carries one document_no string for the API method action.documentaction.get_sign_path, with the
 * reply read as Get_sign_pathResponse.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Get_sign_pathResponse;

public class Get_sign_pathRequest extends HeimaRequest {
	private String document_no;

	/**
	 * Leaves document_no null until setDocument_no is called. check does not test for that, so a
	 * null value is not rejected here.
	 */
	public Get_sign_pathRequest() {
		super();
	}

	public Get_sign_pathRequest(String document_no) {
		super();
		this.document_no = document_no;
	}

	public String getDocument_no() {
		return document_no;
	}

	public void setDocument_no(String document_no) {
		this.document_no = document_no;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.get_sign_path";
	}

	@Override
	public Class getResponseClass() {
		return Get_sign_pathResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
