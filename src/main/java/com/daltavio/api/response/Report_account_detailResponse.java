/*
 * Holds an account detail report: a list of AccountReportInfoItem rows, a start and an end Date, a
 * company name and three double amounts, plus a constant response name. Nothing checks that the
 * dates are in order or that the amounts match the rows.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountReportInfoItem;

import java.util.Date;
import java.util.List;

public class Report_account_detailResponse extends HeimaResponse {

	private List<AccountReportInfoItem> account_dataList;
	/**
	 * The Date getters return the stored objects, not copies.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * The amounts here are doubles, unlike the String amounts in Report_account_statusResponse, so
	 * they can be added directly.
	 */
	private double before_arrears;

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

	public double getBefore_arrears() {
		return before_arrears;
	}

	public void setBefore_arrears(double before_arrears) {
		this.before_arrears = before_arrears;
	}

	public double getThen_happen() {
		return then_happen;
	}

	public void setThen_happen(double then_happen) {
		this.then_happen = then_happen;
	}

	public double getCumul_arrears() {
		return cumul_arrears;
	}

	public void setCumul_arrears(double cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}

	/**
	 * Declared below the accessors that read them, and they start at 0.0.
	 */
	private double then_happen;
	private double cumul_arrears;

	public List<AccountReportInfoItem> getAccount_dataList() {
		return account_dataList;
	}

	public void setAccount_dataList(List<AccountReportInfoItem> account_dataList) {
		this.account_dataList = account_dataList;
	}

	@Override
	public String getResponseClassName() {
		return "report_company_account_detail_response";
	}

}
