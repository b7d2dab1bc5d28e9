/*
 * One settlement (结算) record in the company balance list: the two companies, the period, the closing amount and its status.
 */
package com.daltavio.api.entity;

public class AccountSettlementInfo {
	/**
	 * 结算单id（打开结算通知时用）
	 */
	private int id;

	/**
	 * 发起结算的公司id
	 */
	private int companyid;
	/**
	 * 发起结算的公司名称
	 */
	private String company_name;
	/**
	 * 对方公司名称
	 */
	private String check_company_name;
	/**
	 * 状态 0确认中 1已确认
	 */
	private int status;
	/**
	 * 结算开始时间
	 */
	private String start_date;
	/**
	 * 结算结束时间
	 */
	private String end_date;
	/**
	 * 期末金额
	 */
	private String end_money;

	public AccountSettlementInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCheck_company_name() {
		return check_company_name;
	}

	public void setCheck_company_name(String check_company_name) {
		this.check_company_name = check_company_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getEnd_money() {
		return end_money;
	}

	public void setEnd_money(String end_money) {
		this.end_money = end_money;
	}
}
