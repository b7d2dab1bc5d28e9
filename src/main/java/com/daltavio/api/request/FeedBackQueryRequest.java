/*
 * Asks for the feedback a user sent earlier.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.FeedBackQueryResponse;

public class FeedBackQueryRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;

	public FeedBackQueryRequest(int companyid, int userid) {
		super();
		this.companyid = companyid;
		this.userid = userid;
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

	@Override
	public String getApiMethodName() {
		return "action.useraction.query_user_feedback";
	}

	@Override
	public Class getResponseClass() {
		return FeedBackQueryResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
