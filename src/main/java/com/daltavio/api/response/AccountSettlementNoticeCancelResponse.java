/*
 * Holds one int, balance_data, which stays 0 when never set; the response class name is fixed to
 * company_refuse_balance_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class AccountSettlementNoticeCancelResponse extends HeimaResponse {
	
	int balance_data;

	public int getBalance_data() {
		return balance_data;
	}

	public void setBalance_data(int balance_data) {
		this.balance_data = balance_data;
	}

	@Override
	public String getResponseClassName() {
		return "company_refuse_balance_response";
	}
	
	
}
