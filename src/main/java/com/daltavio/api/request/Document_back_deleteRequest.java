/*
 * Removes purchase-return documents of a company through
 * action.documentaction.back_document_remove and maps the reply to Document_back_deleteResponse.
 * The only constructor, declared above the fields it sets, takes the company id and a
 * comma-separated String of numeric ids such as "12,15". There is no no-argument form, and check
 * has an empty body.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_back_deleteResponse;

public class Document_back_deleteRequest extends HeimaRequest {


	public Document_back_deleteRequest(int companyid,String documentids){
		super();
		
		this.companyid = companyid;
		this.documentids = documentids;
	}
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 采购退货单id 多个以逗号分隔id以数字的形式传过去
	 */
	private String documentids;
	public int getCompanyid() {
		return companyid;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public String getDocumentids() {
		return documentids;
	}
	public void setDocumentids(String documentids) {
		this.documentids = documentids;
	}
	
	@Override
	public String getApiMethodName() {
		return "action.documentaction.back_document_remove";
	}

	@Override
	public Class getResponseClass() {
		return Document_back_deleteResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
		
	}

}
