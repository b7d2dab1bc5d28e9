package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.LogisticsDefaultResponse;

/**
 * 查询公司的默认物流
 */
public class LogisticsDefaultRequest extends HeimaRequest {

	private int companyid;

	public LogisticsDefaultRequest(int companyid) {
		super();
		this.companyid = companyid;
	}

	public int getCompanyid() {
		return companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.expressaction.company_express_default_query";
	}

	@Override
	public Class getResponseClass() {
		return LogisticsDefaultResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
