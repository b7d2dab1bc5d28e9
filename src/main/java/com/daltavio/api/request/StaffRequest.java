/*
 * Carries a company id, search text and paging values for the paged user query
 * action.employeeaction.query_user_page, and reads the reply as StaffResponse. It can be built
 * whole with the four-argument constructor, or built empty and filled with setters.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.StaffResponse;

public class StaffRequest extends HeimaRequest {
	
	/**
	 * 品牌公司id
	 */
	private int companyid;
	/**
	 * 查询条件
	 */
	private String searchinfo;
	/**
	 * 页数
	 */
	private int pageindex;
	/**
	 * 每页多少条数据
	 */
	private int pagesize;

	/**
	 * Leaves companyid, pageindex and pagesize at 0 and searchinfo null until the setters run.
	 */
	public StaffRequest() {
		super();
	}
	
	
	public StaffRequest(int companyid, String searchinfo, int pageindex,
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
		return "action.employeeaction.query_user_page";
	}

	/**
	 * Empty, so a null searchinfo or a zero pagesize reaches the request unchanged.
	 */
	@Override
	public void check() throws ApiRuleException {
		
	}

	@Override
	public Class getResponseClass() {
		return StaffResponse.class;
	}
}
