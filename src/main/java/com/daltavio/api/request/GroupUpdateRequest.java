/*
 * Moves a customer of the company into another group.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GroupUpdateResponse;

public class GroupUpdateRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 客户公司id
	 */
	private int contact_companyid;
	/**
	 * 分组id
	 */
	private int groupid;

	public GroupUpdateRequest(int companyid, int contact_companyid, int groupid) {
		super();
		this.companyid = companyid;
		this.contact_companyid = contact_companyid;
		this.groupid = groupid;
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

	@Override
	public String getApiMethodName() {
		return "action.customeraction.company_customer_group_update";
	}

	@Override
	public Class getResponseClass() {
		return GroupUpdateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
