/*
 * Holds a companyid and a group_name for the API method action.groupaction.company_group_save,
 * replying as GroupSaveResponse. An instance can start empty and be filled through the setters, or
 * be built whole by the two-argument constructor.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GroupSaveResponse;

public class GroupSaveRequest extends HeimaRequest {

	private int companyid;

	private String group_name;

	/**
	 * Starts with companyid 0 and group_name null, and nothing in check requires either to be set.
	 */
	public GroupSaveRequest() {
		super();
	}

	public GroupSaveRequest(int companyid, String group_name) {
		super();
		this.companyid = companyid;
		this.group_name = group_name;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	@Override
	public String getApiMethodName() {
		return "action.groupaction.company_group_save";
	}

	@Override
	public Class getResponseClass() {
		return GroupSaveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
