/*
 * Carries a company id, search text and paging values for the paged role query
 * action.roleaction.query_role_page, and reads the reply as Role_page_Response. It declares no
 * constructor, so Java's default one leaves the ints at 0 and searchinfo null until the setters
 * run.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Role_page_Response;

public class Role_page_Request extends HeimaRequest {

	private int companyid;
	private int pageindex;
	private int pagesize;
	private String searchinfo;
	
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
		return "action.roleaction.query_role_page";
	}

	/**
	 * Empty, so a pagesize of 0 or a negative pageindex is not rejected here.
	 */
	@Override
	public void check() throws ApiRuleException {
		
	}

	@Override
	public Class getResponseClass() {
		return Role_page_Response.class;
	}

}
