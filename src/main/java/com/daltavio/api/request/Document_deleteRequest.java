/*
 * 发货单删除请求。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_deleteResponse;

public class Document_deleteRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 发货单id 多个以逗号分隔
	 */
	private String documentids;

	public Document_deleteRequest(int companyid, String documentids) {
		super();
		this.companyid = companyid;
		this.documentids = documentids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public String getDocumentids() {
		return documentids;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.deliver_document_delete";
	}

	@Override
	public Class getResponseClass() {
		return Document_deleteResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
