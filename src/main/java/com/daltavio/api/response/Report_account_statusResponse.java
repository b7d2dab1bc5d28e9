/*
 * Holds an account status report: a list of AccountReportItem rows, a date range, a company name
 * and three amounts kept as Strings, plus a constant response name. Every field is stored and
 * returned as given, with no checks between them.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountReportItem;

import java.util.Date;
import java.util.List;

public class Report_account_statusResponse extends HeimaResponse {

	private List<AccountReportItem> accountList;
	/**
	 * As with the other Date fields, the getter returns the stored object itself.
	 */
	private Date startDate;
	private Date endDate;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	private String company_name;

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

	public String getBefore_arrears() {
		return before_arrears;
	}

	public void setBefore_arrears(String before_arrears) {
		this.before_arrears = before_arrears;
	}

	public String getThen_happen() {
		return then_happen;
	}

	public void setThen_happen(String then_happen) {
		this.then_happen = then_happen;
	}

	public String getCumul_arrears() {
		return cumul_arrears;
	}

	public void setCumul_arrears(String cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}

	/**
	 * These are Strings, not numbers, so "100" and "100.00" count as different values and any
	 * arithmetic needs parsing first.
	 */
	private String before_arrears;
	private String then_happen;
	private String cumul_arrears;

	public List<AccountReportItem> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<AccountReportItem> accountList) {
		this.accountList = accountList;
	}

	@Override
	public String getResponseClassName() {
		return "report_company_account_status_response";
	}

}
