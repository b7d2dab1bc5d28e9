/*
 * Pairs a companyid with a mobiles string for the API method
 * action.systemaction.query_mobile_book, replying as IsAddResponse. Either constructor may be
 * used; the empty one leaves companyid 0 and mobiles null until the setters run.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.IsAddResponse;

public class IsAddRequest extends HeimaRequest {

	private int companyid;

	private String mobiles;

	public IsAddRequest() {
		super();
	}

	public IsAddRequest(int companyid, String mobiles) {
		super();
		this.companyid = companyid;
		this.mobiles = mobiles;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getMobiles() {
		return mobiles;
	}

	/**
	 * The whole string is stored unchanged. check does not inspect it, so an empty string is
	 * accepted.
	 */
	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}

	@Override
	public String getApiMethodName() {
		return "action.systemaction.query_mobile_book";
	}

	@Override
	public Class getResponseClass() {
		return IsAddResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
