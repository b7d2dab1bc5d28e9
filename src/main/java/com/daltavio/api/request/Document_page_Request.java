/*
 * 发货单分页查询请求：按门店、时间、状态和搜索内容筛选本公司的发货单。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_page_Response;

import java.util.Date;

public class Document_page_Request extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 门店id 多个以逗号分隔
	 */
	private String shopids;

	/**
	 * 用户id
	 */
	private int userid;

	/**
	 * 开始时间
	 */
	private Date startDate;

	/**
	 * 结束时间
	 */
	private Date endDate;

	/**
	 * 单据状态 多个以逗号分隔
	 */
	private String document_status;

	/**
	 * 搜索内容
	 */
	private String searchInfo;

	/**
	 * 页码
	 */
	private int pageindex;

	/**
	 * 每页条数
	 */
	private int pagesize;

	public Document_page_Request() {
		super();
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getShopids() {
		return shopids;
	}

	public void setShopids(String shopids) {
		this.shopids = shopids;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getDocument_status() {
		return document_status;
	}

	public void setDocument_status(String document_status) {
		this.document_status = document_status;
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
		return "action.documentaction.deliver_document_page";
	}

	@Override
	public Class getResponseClass() {
		return Document_page_Response.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
