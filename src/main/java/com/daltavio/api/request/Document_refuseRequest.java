/*
 * 单据拒收请求：收货方带着理由拒绝一张单据。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_refuseResponse;

public class Document_refuseRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 用户id
	 */
	private int userid;

	/**
	 * 单据id
	 */
	private int documentid;

	/**
	 * 拒绝理由
	 */
	private String back_reason;

	public Document_refuseRequest(int companyid, int userid, int documentid, String back_reason) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.documentid = documentid;
		this.back_reason = back_reason;
	}

	public int getCompanyid() {
		return companyid;
	}

	public int getUserid() {
		return userid;
	}

	public int getDocumentid() {
		return documentid;
	}

	public String getBack_reason() {
		return back_reason;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.document_refuse";
	}

	@Override
	public Class getResponseClass() {
		return Document_refuseResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
