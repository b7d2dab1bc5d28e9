/*
 * Carries a companyid and a pay_documentid for the API method
 * action.paydocumentaction.paydocument_info_select, replying as PayInfoResponse. It can be built
 * empty and filled by the setters, or built whole by the two-argument constructor. check places no
 * rule on either id.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.PayInfoResponse;

public class PayInfoRequest extends HeimaRequest {

	private int companyid;

	private int pay_documentid;

	public PayInfoRequest() {
		super();
	}

	/**
	 * The order is companyid, then pay_documentid.
	 */
	public PayInfoRequest(int companyid, int pay_documentid) {
		super();
		this.companyid = companyid;
		this.pay_documentid = pay_documentid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getPay_documentid() {
		return pay_documentid;
	}

	public void setPay_documentid(int pay_documentid) {
		this.pay_documentid = pay_documentid;
	}

	@Override
	public String getApiMethodName() {
		return "action.paydocumentaction.paydocument_info_select";
	}

	@Override
	public Class getResponseClass() {
		return PayInfoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
