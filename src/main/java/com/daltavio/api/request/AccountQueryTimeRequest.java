/*
 * Holds four company and shop identifiers for action.accountcheckaction.get_balance_time and links
 * the call to AccountQueryTimeResponse. It has the same identifier fields as
 * AccountConfirmJieSuanRequest, without the dates or the customer filter. The only constructor
 * requires all four values, and check does nothing, so zero or negative ids are passed on as
 * given.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountQueryTimeResponse;

public class AccountQueryTimeRequest extends HeimaRequest {
	/**
	 * These ids are package-private, so classes in the same package can read them without the
	 * getters.
	 */
	int companyid;
	int shopids;
	int check_companyid;
	int check_shopid;

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getShopids() {
		return shopids;
	}

	public void setShopids(int shopids) {
		this.shopids = shopids;
	}

	public int getCheck_companyid() {
		return check_companyid;
	}

	public void setCheck_companyid(int check_companyid) {
		this.check_companyid = check_companyid;
	}

	public int getCheck_shopid() {
		return check_shopid;
	}

	public void setCheck_shopid(int check_shopid) {
		this.check_shopid = check_shopid;
	}

	public AccountQueryTimeRequest(int companyid, int shopids,
			int check_companyid, int check_shopid) {
		super();
		this.companyid = companyid;
		this.shopids = shopids;
		this.check_companyid = check_companyid;
		this.check_shopid = check_shopid;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.get_balance_time";
	}

	@Override
	public Class getResponseClass() {
		return AccountQueryTimeResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
