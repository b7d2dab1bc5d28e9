/*
 * Holds the same set of fields as AccountResponse, but startDate and endDate are plain strings and
 * every field has default rather than private access. Values pass through the getters and setters
 * unchanged, with no parsing or validation. Date text therefore comes back in whatever format the
 * setter was given. Unset fields, itemDataList included, read back as null, and
 * getResponseClassName always returns company_balance_info_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.AccountItem;

import java.util.List;

public class AccountSettlementDetailResponse extends HeimaResponse {
	/**
	 * Default access lets other classes in this package read and write these fields directly,
	 * bypassing the setters.
	 */
	String company_name;

	String check_comapny_name;

	String startDate;

	String endDate;

	String before_arrears;

	String then_happen;

	String cumul_arrears;
	
	List<AccountItem> itemDataList;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	/**
	 * Hands back the same list reference that was set.
	 */
	public List<AccountItem> getItemDataList() {
		return itemDataList;
	}

	public void setItemDataList(List<AccountItem> itemDataList) {
		this.itemDataList = itemDataList;
	}

	public String getCheck_comapny_name() {
		return check_comapny_name;
	}

	public void setCheck_comapny_name(String check_comapny_name) {
		this.check_comapny_name = check_comapny_name;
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

	@Override
	public String getResponseClassName() {
		return "company_balance_info_response";
	}
	
	
}
