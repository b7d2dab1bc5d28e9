/*
 * Carries one AccountSettlementNoticeInfo object, balance_info, which is stored and returned by
 * reference and is null until set. The class name is fixed to company_balance_select_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountSettlementNoticeInfo;

public class AccountSettlementNoticeResponse extends HeimaResponse {
	AccountSettlementNoticeInfo balance_info;
	

	public AccountSettlementNoticeInfo getBalance_info() {
		return balance_info;
	}

	public void setBalance_info(AccountSettlementNoticeInfo balance_info) {
		this.balance_info = balance_info;
	}

	@Override
	public String getResponseClassName() {
		return "company_balance_select_response";
	}
	
	
}
