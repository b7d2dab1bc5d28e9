/*
 * Carries one customer record to save under a company through
 * action.customeraction.company_customer_save, with CustomerSaveResponse as the result type. The
 * record holds the contact company, its group, an opening arrears amount and a remark.
 * begin_arrears is a String in yuan, for example "1250.50", so no floating-point rounding happens
 * on this side. The empty constructor leaves the ids at 0 and the Strings null, and check enforces
 * none of these formats.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CustomerSaveResponse;

public class CustomerSaveRequest extends HeimaRequest {
	/**
	 * 公司ID
	 */
	private int companyid;
	/**
	 * 联系单位ID
	 */
	private int contact_companyid;
	/**
	 * 分组ID
	 */
	private int groupid;
	/**
	 * 期初欠款，单位元，保留小数点后2位
	 */
	private String begin_arrears;
	/**
	 * 备注信息
	 */
	private String remark;

	public CustomerSaveRequest() {
	}

	/**
	 * Argument order is companyid, contact_companyid, groupid, then the two Strings. The first
	 * three are all ints, so swapping two of them still compiles.
	 */
	public CustomerSaveRequest(int companyid, int contact_companyid,
			int groupid, String begin_arrears, String remark) {
		super();
		this.companyid = companyid;
		this.contact_companyid = contact_companyid;
		this.groupid = groupid;
		this.begin_arrears = begin_arrears;
		this.remark = remark;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getContact_companyid() {
		return contact_companyid;
	}

	public void setContact_companyid(int contact_companyid) {
		this.contact_companyid = contact_companyid;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getBegin_arrears() {
		return begin_arrears;
	}

	public void setBegin_arrears(String begin_arrears) {
		this.begin_arrears = begin_arrears;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getApiMethodName() {
		return "action.customeraction.company_customer_save";
	}

	@Override
	public Class getResponseClass() {
		return CustomerSaveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
