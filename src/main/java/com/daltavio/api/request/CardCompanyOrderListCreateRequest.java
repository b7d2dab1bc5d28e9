/*
 * Asks for the card orders (购买记录) of a company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CardCompanyOrderListCreateResponse;

public class CardCompanyOrderListCreateRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;

	public CardCompanyOrderListCreateRequest(int companyid) {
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
		return "action.cardaction.company_card_order_select";
	}

	@Override
	public Class getResponseClass() {
		return CardCompanyOrderListCreateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
