/*
 * Sends a company id and a role name to action.roleaction.verdict_company_roleName, and names
 * Role_name_verdictResponse as the reply type. It can be built with both values at once, or built
 * empty and filled through setters. check is empty, so a null or blank role_name is passed on
 * unchanged.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Role_name_verdictResponse;

/**
 * 角色名称判重
 */
public class Role_name_verdictRequest extends HeimaRequest {
	private int companyid;
	//角色名称
	private String role_name;

	
	public Role_name_verdictRequest() {
		super();
	}

	
	public Role_name_verdictRequest(int companyid, String role_name) {
		super();
		this.companyid = companyid;
		this.role_name = role_name;
	}


	public int getCompanyid() {
		return companyid;
	}


	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}


	public String getRole_name() {
		return role_name;
	}


	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}


	@Override
	public String getApiMethodName() {
		return "action.roleaction.verdict_company_roleName";
	}

	@Override
	public void check() throws ApiRuleException {
		
	}

	@Override
	public Class getResponseClass() {
		return Role_name_verdictResponse.class;
	}

}
