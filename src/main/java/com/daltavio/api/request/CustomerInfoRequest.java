/*
 * Holds a company id and contact-company ids for action.customeraction.comany_customer_select and
 * maps the reply to CustomerInfoResponse. contact_companyids is a String, the same type
 * DelCustomerRequest uses; CustomerSaveRequest instead takes one int id. The empty constructor
 * leaves that String null, and check accepts it.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CustomerInfoResponse;

public class CustomerInfoRequest extends HeimaRequest{
	/**
	 * 公司ID
	 */
	private int companyid;
	/**
	 * 联系单位ID
	 */
	private String contact_companyids;
	
	
	public CustomerInfoRequest(){
		super();
	}

	public CustomerInfoRequest(int companyid, String contact_companyids) {
		super();
		this.companyid = companyid;
		this.contact_companyids = contact_companyids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getContact_companyids() {
		return contact_companyids;
	}

	public void setContact_companyids(String contact_companyids) {
		this.contact_companyids = contact_companyids;
	}


	@Override
	public String getApiMethodName() {
		return "action.customeraction.comany_customer_select";
	}

	@Override
	public Class getResponseClass() {
		return CustomerInfoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
