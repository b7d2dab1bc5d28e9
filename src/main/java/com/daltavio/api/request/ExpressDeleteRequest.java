/*
 * Pairs an expressids int with a companyid for the API method
 * action.expressaction.company_express_delete, with ExpressDeleteResponse as the reply class. Its
 * single constructor requires both values, and since check is empty no value is rejected.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ExpressDeleteResponse;

public class ExpressDeleteRequest extends HeimaRequest {

	private int expressids;

	private int companyid;

	public int getExpressids() {
		return expressids;
	}

	public void setExpressids(int expressids) {
		this.expressids = expressids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.expressaction.company_express_delete";
	}

	/**
	 * The order is expressids then companyid, the reverse of GoodsDeleteRequest, so callers
	 * passing two ints must match this order.
	 */
	public ExpressDeleteRequest(int expressids, int companyid) {
		this.expressids = expressids;
		this.companyid = companyid;
	}

	@Override
	public Class getResponseClass() {
		return ExpressDeleteResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
