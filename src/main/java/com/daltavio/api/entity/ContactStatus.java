/*
 * The status of one phone-book mobile number in the system: 0 invite, 1 can be added, 2 already a customer.
 */
package com.daltavio.api.entity;

public class ContactStatus {

	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 状态 0邀请 1添加 2已添加
	 */
	private int status;
	/**
	 * 该手机号所属的公司id
	 */
	private int customer_companyid;

	public ContactStatus() {
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCustomer_companyid() {
		return customer_companyid;
	}

	public void setCustomer_companyid(int customer_companyid) {
		this.customer_companyid = customer_companyid;
	}
}
