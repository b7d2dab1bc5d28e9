/*
 * Carries the parameters of a settlement-confirmation call between a company and a counterpart
 * company over a date range. It maps the action name
 * action.accountcheckaction.balance_company_accounts_data to AccountConfirmJieSuanResponse. All
 * seven fields are set together by the only constructor, so there is no no-argument form; the
 * setters allow later changes. check has an empty body and accepts any values, including null
 * dates.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountConfirmJieSuanResponse;

/**
 * 确认结算Request
 */
public class AccountConfirmJieSuanRequest extends HeimaRequest {
	/**
	 * 开始时间
	 */
	String startDate;
	/**
	 * 结束时间
	 */
	String endDate;
	/**
	 * 公司ID
	 */
	int companyid;
	/**
	 * 门店ID
	 */
	int shopids;
	/**
	 * 被结算公司ID
	 */
	int check_companyid;
	/**
	 * 被结算公司门店ID，0时表示全部
	 */
	int check_shopid;
	/**
	 * 是否核心客户， -1为不限客户；0为供应商；1为核心客户
	 */
	int is_customer;

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.balance_company_accounts_data";
	}

	/**
	 * Dates are kept as plain Strings, so their format is whatever the caller passes. shopids here
	 * is a single int, whereas AccountRequest holds shop ids as a String.
	 */
	public AccountConfirmJieSuanRequest(String startDate, String endDate,
			int companyid, int shopids, int check_companyid,
			int check_shopid, int is_customer) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.companyid = companyid;
		this.shopids = shopids;
		this.check_companyid = check_companyid;
		this.check_shopid = check_shopid;
		this.is_customer = is_customer;
	}
	
	

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getShopids() {
		return shopids;
	}

	public void setShopids(int shopids) {
		this.shopids = shopids;
	}

	public int getCheck_companyid() {
		return check_companyid;
	}

	public void setCheck_companyid(int check_companyid) {
		this.check_companyid = check_companyid;
	}

	public int getCheck_shopid() {
		return check_shopid;
	}

	public void setCheck_shopid(int check_shopid) {
		this.check_shopid = check_shopid;
	}

	public int getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(int is_customer) {
		this.is_customer = is_customer;
	}

	@Override
	public Class getResponseClass() {
		return AccountConfirmJieSuanResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
