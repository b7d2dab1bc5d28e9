/*
 * Collects a company, shop and user selection, a date range, a status, search text and paging
 * values for the API method action.paydocumentaction.deliver_paydocument_page, replying as
 * PayPageResponse. Values come in through the nine-argument constructor or the setters, and check
 * applies no rule to any of them.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.PayPageResponse;

import java.util.Date;

public class PayPageRequest extends HeimaRequest {

	private int companyid;

	private String shopids;

	private int userid;

	private Date startDate;

	private Date endDate;

	private String document_status;

	private String searchInfo;

	private int pageindex;

	private int pagesize;

	/**
	 * With this constructor every int stays 0 and every String and Date stays null until set.
	 */
	public PayPageRequest() {
		super();
	}

	/**
	 * Arguments run companyid, shopids, userid, startDate, endDate, document_status, searchInfo,
	 * pageindex, pagesize. Several neighbours share a type, so a swap such as pageindex with
	 * pagesize compiles unnoticed.
	 */
	public PayPageRequest(int companyid, String shopids, int userid,
			Date startDate, Date endDate, String document_status,
			String searchInfo, int pageindex, int pagesize) {
		super();
		this.companyid = companyid;
		this.shopids = shopids;
		this.userid = userid;
		// The Date objects are stored by reference and not copied, so a caller who later changes a
		// passed Date also changes this request's range. Nothing here checks that startDate comes
		// before endDate.
		this.startDate = startDate;
		this.endDate = endDate;
		this.document_status = document_status;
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
		return "action.paydocumentaction.deliver_paydocument_page";
	}

	@Override
	public Class getResponseClass() {
		return PayPageResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
