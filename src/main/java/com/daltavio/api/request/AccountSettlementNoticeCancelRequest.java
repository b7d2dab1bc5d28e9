/*
 * Wraps the two ids for action.accountcheckaction.refuse_balance and maps the result to
 * AccountSettlementNoticeCancelResponse. Its fields, constructor and accessors match
 * AccountSettlementNoticeConfirmRequest and differ only in the action name and response class. A
 * change to either field usually needs the same change in the other class; check accepts any
 * values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountSettlementNoticeCancelResponse;

public class AccountSettlementNoticeCancelRequest extends HeimaRequest {
	/**
	 * 挂账记录id
	 */
	int countid;
	/**
	 * (非发起公司的)被结算公司的id
	 */
	int companyid;

	public int getCountid() {
		return countid;
	}

	public void setCountid(int countid) {
		this.countid = countid;
	}

	public int getCompanyid() {
		return companyid;
	}

	/**
	 * Although it sits between the getters and setters, this is the only constructor, so every
	 * instance starts with both ids set.
	 */
	public AccountSettlementNoticeCancelRequest(int countid, int companyid) {
		super();
		this.countid = countid;
		this.companyid = companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.refuse_balance";
	}

	@Override
	public Class getResponseClass() {
		return AccountSettlementNoticeCancelResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
