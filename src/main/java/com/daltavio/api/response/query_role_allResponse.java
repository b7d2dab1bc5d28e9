/*
 * All roles of the company (query_role_allRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Role;

import java.util.List;

public class query_role_allResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 角色列表
	 */
	private List<Role> roleList;

	public List<Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}

	@Override
	public String getResponseClassName() {
		return "role_all_response";
	}
}
