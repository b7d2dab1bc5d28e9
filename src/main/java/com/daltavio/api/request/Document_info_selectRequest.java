/*
 * 单据详情查询请求：按公司id和单据id取一张发货单或退货单。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_info_selectResponse;

public class Document_info_selectRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 单据id
	 */
	private int documentid;

	public Document_info_selectRequest(int companyid, int documentid) {
		super();
		this.companyid = companyid;
		this.documentid = documentid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public int getDocumentid() {
		return documentid;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.document_info_select";
	}

	@Override
	public Class getResponseClass() {
		return Document_info_selectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
