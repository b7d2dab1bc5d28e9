/*
 * Wraps the two ids for action.accountcheckaction.agree_balance and maps the result to
 * AccountSettlementNoticeConfirmResponse. It has the same shape as
 * AccountSettlementNoticeCancelRequest, and only the action name and response class tell the two
 * apart. check has an empty body, so any int values pass.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountSettlementNoticeConfirmResponse;

public class AccountSettlementNoticeConfirmRequest extends HeimaRequest {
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
	 * This is the only constructor. There is no no-argument form, so both countid and companyid
	 * must be known when the request is built.
	 */
	public AccountSettlementNoticeConfirmRequest(int countid, int companyid) {
		super();
		this.countid = countid;
		this.companyid = companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.agree_balance";
	}

	@Override
	public Class getResponseClass() {
		return AccountSettlementNoticeConfirmResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
