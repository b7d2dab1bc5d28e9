/*
 * Fetches one page of a company's customers through action.customeraction.company_customer_page,
 * optionally filtered by free text and group. Results map to CustomerPageResponse. pageindex and
 * pagesize describe the page wanted. The no-argument constructor leaves every int at 0 and
 * searchInfo null, so callers using it set the paging fields through setters; check enforces
 * nothing.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CustomerPageResponse;

public class CustomerPageRequest extends HeimaRequest {

	/**
	 * 公司Id
	 */
	private int companyid;
	/**
	 * 按名称，电话，微信号，地址，品牌，标签查询，可为空
	 */
	private String searchInfo;
	/**
	 * 分组ID，-1为全部
	 */
	private int groupid;
	/**
	 * 当前页码，从1开始
	 */
	private int pageindex;

	/**
	 * 每页记录数
	 */
	private int pagesize;

	public CustomerPageRequest() {
	}

	/**
	 * Arguments follow the field order. For example, pageindex 3 with pagesize 20 asks for the
	 * third block of 20 records under the 1-based numbering, and groupid -1 covers every group.
	 */
	public CustomerPageRequest(int companyid, String searchInfo, int groupid,
			int pageindex, int pagesize) {
		super();
		this.companyid = companyid;
		this.searchInfo = searchInfo;
		this.groupid = groupid;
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

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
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
		return "action.customeraction.company_customer_page";
	}

	@Override
	public Class getResponseClass() {
		return CustomerPageResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
