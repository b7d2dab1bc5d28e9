/*
 * Asks for one page of the company's shops.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ShopPageResponse;

public class ShopPageRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 查询条件
	 */
	private String searchinfo;
	/**
	 * 当前页码，从1开始
	 */
	private int pageindex;
	/**
	 * 每页记录数
	 */
	private int pagesize;

	public ShopPageRequest(int companyid, String searchinfo, int pageindex,
			int pagesize) {
		super();
		this.companyid = companyid;
		this.searchinfo = searchinfo;
		this.pageindex = pageindex;
		this.pagesize = pagesize;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getSearchinfo() {
		return searchinfo;
	}

	public void setSearchinfo(String searchinfo) {
		this.searchinfo = searchinfo;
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

	@Override
	public String getApiMethodName() {
		return "action.shopaction.company_shop_page";
	}

	@Override
	public Class getResponseClass() {
		return ShopPageResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
