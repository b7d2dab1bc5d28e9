/*
 * 查询本公司参与的结算记录列表（AccountSettlementActivity），响应 AccountSettlementListResponse。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountSettlementListResponse;

public class AccountSettlementListRequest extends HeimaRequest {
	/**
	 * 当前公司id
	 */
	int companyid;

	public AccountSettlementListRequest(int companyid) {
		super();
		this.companyid = companyid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.get_balance_list";
	}

	@Override
	public Class getResponseClass() {
		return AccountSettlementListResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
