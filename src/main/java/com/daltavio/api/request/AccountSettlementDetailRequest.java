/*
 * Asks for the settlement-review detail documents of one record through
 * action.accountcheckaction.get_balance_info and pairs the call with
 * AccountSettlementDetailResponse. Both ids come from the only constructor, and check accepts any
 * values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountSettlementDetailResponse;

/**
 * 查询结算审核明细单据Request
 */
public class AccountSettlementDetailRequest extends HeimaRequest {
	/**
	 * 挂账记录id
	 */
	int countid;
	/**
	 * 发起结算的公司Id
	 */
	int companyid;

	/**
	 * Because no no-argument constructor exists, countid and companyid must be supplied when the
	 * object is created.
	 */
	public AccountSettlementDetailRequest(int countid, int companyid) {
		super();
		this.countid = countid;
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.get_balance_info";
	}

	public int getCountid() {
		return countid;
	}

	public void setCountid(int countid) {
		this.countid = countid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public Class getResponseClass() {
		return AccountSettlementDetailResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}
}
