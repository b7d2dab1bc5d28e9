/*
 * Carries a single int result, balance_result, which stays 0 if never set, and gives
 * balance_company_accounts_response as its response class name.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class AccountConfirmJieSuanResponse extends HeimaResponse {
	int balance_result;

	public int getBalance_result() {
		return balance_result;
	}

	public void setBalance_result(int balance_result) {
		this.balance_result = balance_result;
	}

	@Override
	public String getResponseClassName() {
		return "balance_company_accounts_response";
	}
	
	
}
