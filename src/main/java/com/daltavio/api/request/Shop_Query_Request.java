/*
 * Asks for the shops of a company; with a user and module id, only those the user may use there.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Shop_Query_Response;

public class Shop_Query_Request extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 功能模块id
	 */
	private int modelid;
	/**
	 * 查询条件
	 */
	private String searchinfo;

	public Shop_Query_Request() {
	}

	public Shop_Query_Request(int companyid, int userid, int modelid,
			String searchinfo) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.modelid = modelid;
		this.searchinfo = searchinfo;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getModelid() {
		return modelid;
	}

	public void setModelid(int modelid) {
		this.modelid = modelid;
	}

	public String getSearchinfo() {
		return searchinfo;
	}

	public void setSearchinfo(String searchinfo) {
		this.searchinfo = searchinfo;
	}

	@Override
	public String getApiMethodName() {
		return "action.shopaction.company_shop_query";
	}

	@Override
	public Class getResponseClass() {
		return Shop_Query_Response.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
