/*
 * Holds a list of CustomerGroup entries and reports a constant response name through
 * getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CustomerGroup;

import java.util.List;

public class GroupQueryResponse extends HeimaResponse{
	/**
	 * Null until set, and the getter returns the stored list itself, so changes made to it show
	 * here.
	 */
	private List<CustomerGroup> grouplist;
	public List<CustomerGroup> getGrouplist() {
		return grouplist;
	}

	public void setGrouplist(List<CustomerGroup> grouplist) {
		this.grouplist = grouplist;
	}

	@Override
	public String getResponseClassName() {
		return "company_group_query_response";
	}
}
