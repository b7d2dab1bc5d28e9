/*
 * Holds a companyid and a goodsids int for the API method action.goodsaction.company_goods_delete,
 * replying as GoodsDeleteResponse. No no-argument constructor is declared, so every instance is
 * built through the two-argument one. check adds no rule.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GoodsDeleteResponse;

public class GoodsDeleteRequest extends HeimaRequest {

	@Override
	public String getApiMethodName() {
		return "action.goodsaction.company_goods_delete";
	}

	private int companyid;

	private int goodsids;

	/**
	 * The order is companyid, then goodsids.
	 */
	public GoodsDeleteRequest(int companyid, int goodsids) {
		this.companyid = companyid;
		this.goodsids = goodsids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getGoodsids() {
		return goodsids;
	}

	public void setGoodsids(int goodsids) {
		this.goodsids = goodsids;
	}

	@Override
	public Class getResponseClass() {
		return GoodsDeleteResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
