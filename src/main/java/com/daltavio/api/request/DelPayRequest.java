/*
 * Deletes the documents listed in pay_documentids for a company through
 * action.paydocumentaction.deliver_paydocument_delete, returning DelPayResponse. With ids 101 and
 * 102, for example, pay_documentids is "101,102". The no-argument constructor leaves that String
 * null, and check performs no validation on it.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.DelPayResponse;

public class DelPayRequest extends HeimaRequest {


	/**
	 * 公司ID
	 */
	private int companyid;
	/**
	 * 关联的发货单ID，多个用,隔开
	 */
	private String pay_documentids;

	public DelPayRequest() {
	}

	public DelPayRequest(int companyid, String pay_documentids) {
		super();
		this.companyid = companyid;
		this.pay_documentids = pay_documentids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getPay_documentids() {
		return pay_documentids;
	}

	public void setPay_documentids(String pay_documentids) {
		this.pay_documentids = pay_documentids;
	}

	@Override
	public String getApiMethodName() {
		return "action.paydocumentaction.deliver_paydocument_delete";
	}

	@Override
	public Class getResponseClass() {
		return DelPayResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
