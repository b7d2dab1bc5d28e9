/*
 * Bundles two company name strings, a start and end Date, three arrears amounts held as strings,
 * and a list of AccountItem rows. Every field is read and written only through its own getter and
 * setter. None of them checks or converts anything, so a field that was never set reads back as
 * null. getResponseClassName always returns company_account_check_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountItem;

import java.util.Date;
import java.util.List;

public class AccountResponse extends HeimaResponse {
	private String company_name;

	private String check_comapny_name;

	/**
	 * Kept as java.util.Date, while AccountSettlementDetailResponse holds fields of the same names
	 * as plain strings.
	 */
	private Date startDate;

	private Date endDate;

	private String before_arrears;

	private String then_happen;
	
	private String cumul_arrears;
	
	private List<AccountItem> itemDataList;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCheck_comapny_name() {
		return check_comapny_name;
	}

	public void setCheck_comapny_name(String check_comapny_name) {
		this.check_comapny_name = check_comapny_name;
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
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * response too.
	 */
	public List<AccountItem> getItemDataList() {
		return itemDataList;
	}

	public void setItemDataList(List<AccountItem> itemDataList) {
		this.itemDataList = itemDataList;
	}

	@Override
	public String getResponseClassName() {
		return "company_account_check_response";
	}
	
	
}
