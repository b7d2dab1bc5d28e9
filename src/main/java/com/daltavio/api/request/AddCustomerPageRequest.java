/*
 * Asks for one page of the companies that the company can add as customers, found by a search text.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AddCustomerPageResponse;

public class AddCustomerPageRequest extends HeimaRequest {
	/**
	 * 按名称、电话等查询，可为空
	 */
	private String searchInfo;
	/**
	 * 当前页码，从1开始
	 */
	private int pageindex;
	/**
	 * 每页记录数
	 */
	private int pagesize;
	/**
	 * 公司id
	 */
	private int companyid;

	public AddCustomerPageRequest(String searchInfo, int pageindex,
			int pagesize, int companyid) {
		super();
		this.searchInfo = searchInfo;
		this.pageindex = pageindex;
		this.pagesize = pagesize;
		this.companyid = companyid;
	}

	public String getSearchInfo() {
		return searchInfo;
	}

	public void setSearchInfo(String searchInfo) {
		this.searchInfo = searchInfo;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.customeraction.add_customer_page";
	}

	@Override
	public Class getResponseClass() {
		return AddCustomerPageResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
