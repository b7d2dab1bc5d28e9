/*
 * Carries a company id and a document id for the API method
 * action.accountcheckaction.elect_document_info_select, and names Elect_document_selectResponse as
 * the class of its reply. Values come in through the two-argument constructor or the setters.
 * check adds no rule, so it never throws.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Elect_document_selectResponse;

public class Elect_document_selectRequest extends HeimaRequest {

	private int companyid;
	private int documentid;

	/**
	 * With this constructor both ids stay at the int default of 0 until the setters are called.
	 */
	public Elect_document_selectRequest() {
		super();
	}

	public Elect_document_selectRequest(int companyid, int documentid) {
		super();
		this.companyid = companyid;
		this.documentid = documentid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.elect_document_info_select";
	}

	@Override
	public Class getResponseClass() {
		return Elect_document_selectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
