/*
 * Holds a companyid, a searchInfo string and the paging values pageindex and pagesize for the API
 * method action.goodsaction.company_goods_page, replying as GoogsPageResponse. The single
 * constructor sets all four, and check puts no range on them.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GoogsPageResponse;

public class GoogsPageRequest extends HeimaRequest {

	private int companyid;
	private String searchInfo;
	private int pageindex;
	private int pagesize;

	/**
	 * Values are stored exactly as passed. For example, (5, null, 1, 20) keeps searchInfo null and
	 * pageindex 1, and a pagesize of 0 or a negative index is kept unchanged too.
	 */
	public GoogsPageRequest(int companyid, String searchInfo, int pageindex,
			int pagesize) {

		this.companyid = companyid;
		this.searchInfo = searchInfo;
		this.pageindex = pageindex;
		this.pagesize = pagesize;

	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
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

	@Override
	public String getApiMethodName() {
		return "action.goodsaction.company_goods_page";
	}

	@Override
	public Class getResponseClass() {
		return GoogsPageResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
