/*
 * Wraps one list of AccountSettlementInfo entries, balance_list, which is null until set and
 * returned as the same reference. The response class name is company_balance_list_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountSettlementInfo;

import java.util.List;

public class AccountSettlementListResponse extends HeimaResponse {
	/**
	 * Fixed version number that Java serialization checks when instances of this class are
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	private List<AccountSettlementInfo> balance_list;

	public List<AccountSettlementInfo> getBalance_list() {
		return balance_list;
	}

	public void setBalance_list(List<AccountSettlementInfo> balance_list) {
		this.balance_list = balance_list;
	}



	@Override
	public String getResponseClassName() {
		return "company_balance_list_response";
	}

	
	
}
