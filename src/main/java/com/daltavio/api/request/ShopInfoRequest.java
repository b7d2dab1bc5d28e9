/*
 * Asks for one shop of the company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ShopInfoResponse;

public class ShopInfoRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 门店id
	 */
	private int shopid;

	public ShopInfoRequest() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	@Override
	public String getApiMethodName() {
		return "action.shopaction.company_shop_info";
	}

	@Override
	public Class getResponseClass() {
		return ShopInfoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
