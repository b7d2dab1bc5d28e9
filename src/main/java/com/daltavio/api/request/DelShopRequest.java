/*
 * Removes shops from a company through action.shopaction.company_shop_remove, mapped to
 * DelShopResponse. The constructor takes shopids before companyid, the reverse of most requests
 * here. Because one argument is a String and the other an int, swapping them fails to compile.
 * check accepts any values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.DelShopResponse;

public class DelShopRequest extends HeimaRequest {
	/**
	 * 门店ID
	 */
	private String shopids;
	/**
	 * 公司ID
	 */
	private int companyid;

	public DelShopRequest() {
	}

	public DelShopRequest(String shopids, int companyid) {
		super();
		this.shopids = shopids;
		this.companyid = companyid;
	}

	public String getShopids() {
		return shopids;
	}

	public void setShopids(String shopids) {
		this.shopids = shopids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.shopaction.company_shop_remove";
	}

	@Override
	public Class getResponseClass() {
		return DelShopResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
