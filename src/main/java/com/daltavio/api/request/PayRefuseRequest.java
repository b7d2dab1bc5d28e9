/*
 * Carries a companyid, a userid, a pay_documentid and a back_reason string for the API method
 * action.paydocumentaction.paydocument_refuse, replying as PayRefuseResponse. An instance can
 * start empty and be filled through the setters, or be built whole by the four-argument
 * constructor.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.PayRefuseResponse;

public class PayRefuseRequest extends HeimaRequest {

	private int companyid;

	private int userid;

	private int pay_documentid;

	private String back_reason;

	public PayRefuseRequest() {
		super();
	}

	/**
	 * The three ints come first, in the order companyid, userid, pay_documentid, then back_reason.
	 * The reason string is kept as given, so null or empty text passes, because check is empty.
	 */
	public PayRefuseRequest(int companyid, int userid, int pay_documentid,
			String back_reason) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.pay_documentid = pay_documentid;
		this.back_reason = back_reason;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getPay_documentid() {
		return pay_documentid;
	}

	public void setPay_documentid(int pay_documentid) {
		this.pay_documentid = pay_documentid;
	}

	public String getBack_reason() {
		return back_reason;
	}

	public void setBack_reason(String back_reason) {
		this.back_reason = back_reason;
	}

	@Override
	public String getApiMethodName() {
		return "action.paydocumentaction.paydocument_refuse";
	}

	@Override
	public Class getResponseClass() {
		return PayRefuseResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
