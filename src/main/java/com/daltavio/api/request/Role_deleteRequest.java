/*
 * Sends the roleids text and a company id to action.roleaction.role_delete, and reads the reply as
 * Role_deleteResponse. check is empty, so nothing is validated before use.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Role_deleteResponse;

public class Role_deleteRequest extends HeimaRequest {

	/**
	 * One String, so the ids are not parsed or checked here for emptiness or duplicates.
	 */
	private String roleids;
	private int companyid;

	public Role_deleteRequest() {
		super();
	}

	public Role_deleteRequest(String roleids, int companyid) {
		super();
		this.roleids = roleids;
		this.companyid = companyid;
	}

	public String getRoleids() {
		return roleids;
	}

	public void setRoleids(String roleids) {
		this.roleids = roleids;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.roleaction.role_delete";
	}

	@Override
	public void check() throws ApiRuleException {

	}

	@Override
	public Class getResponseClass() {
		return Role_deleteResponse.class;
	}

}
