/*
 * Fetches the settlement notice for one record through
 * action.accountcheckaction.get_balance_select and pairs it with AccountSettlementNoticeResponse.
 * Its shape matches the cancel and confirm requests, but companyid here holds the applying
 * company, not the settled one. check accepts any values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountSettlementNoticeResponse;

public class AccountSettlementNoticeRequest extends HeimaRequest {
	/**
	 * 挂账记录id
	 */
	int countid;
	/**
	 * (被结算审核的)申请结算的公司id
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
	 * This is the only constructor, so both ids are fixed at creation unless a setter changes them
	 * later.
	 */
	public AccountSettlementNoticeRequest(int countid, int companyid) {
		super();
		this.countid = countid;
		this.companyid = companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.get_balance_select";
	}

	@Override
	public Class getResponseClass() {
		return AccountSettlementNoticeResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
