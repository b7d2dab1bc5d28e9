/*
 * Describes a query for account-check records between a company and a counterpart within a date
 * range, filtered by check status and customer side. It maps to
 * action.accountcheckaction.company_account_check_query with AccountResponse as the result type.
 * Unlike the neighbouring account requests, the dates are java.util.Date values and the shop ids a
 * String. A no-argument constructor lets callers fill the fields through setters, and check
 * requires no field.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.AccountResponse;

import java.util.Date;

/**
 * 查询账务核对Request类
 */
public class AccountRequest extends HeimaRequest {
	/**
	 * 日期
	 */
	private Date startDate;
	/**
	 * This is the end of the range that starts at startDate. Either date stays null when the
	 * no-argument constructor is used and no setter is called.
	 */
	private Date endDate;
	/**
	 * 公司ID
	 */
	private int companyid;
	/**
	 * 门店ID值
	 */
	private String shopids;
	/**
	 * 对方公司ID
	 */
	private int check_companyid;
	/**
	 * 对方门店ID
	 */
	private int check_shopid;
	/**
	 * 核对的状态0 挂账，1申请结算，2核结中，3拒绝挂账，4同意结算审核余额
	 */
	private int check_status;
	/**
	 * 是否上游，是否核心客户， -1为不限位同上上下游，0为上游，1为核心客户
	 */
	private int is_customer;

	public AccountRequest() {
		super();
	}

	public AccountRequest(Date startDate, Date endDate, int companyid,
			String shopids, int check_companyid, int check_shopid,
			int check_status, int is_customer) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.companyid = companyid;
		this.shopids = shopids;
		this.check_companyid = check_companyid;
		this.check_shopid = check_shopid;
		this.check_status = check_status;
		this.is_customer = is_customer;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The Date reference is stored as is, not copied. Mutating the caller's Date object afterwards
	 * therefore also changes what getStartDate returns; the same holds for endDate.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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

	public int getCheck_status() {
		return check_status;
	}

	public void setCheck_status(int check_status) {
		this.check_status = check_status;
	}

	public int getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(int is_customer) {
		this.is_customer = is_customer;
	}

	@Override
	public String getApiMethodName() {
		return "action.accountcheckaction.company_account_check_query";
	}

	@Override
	public Class getResponseClass() {
		return AccountResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
