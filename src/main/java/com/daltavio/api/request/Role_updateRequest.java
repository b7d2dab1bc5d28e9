/*
 * Changes the name and permissions of a role.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Role_updateResponse;

public class Role_updateRequest extends HeimaRequest {
	/**
	 * 角色id
	 */
	private int roleid;
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 角色名称
	 */
	private String role_name;
	/**
	 * 权限id，逗号分隔
	 */
	private String permissionids;
	/**
	 * 备注
	 */
	private String remark;

	public Role_updateRequest(int roleid, int companyid, String role_name,
			String permissionids, String remark) {
		super();
		this.roleid = roleid;
		this.companyid = companyid;
		this.role_name = role_name;
		this.permissionids = permissionids;
		this.remark = remark;
	}

	public int getRoleid() {
		return roleid;
	}

	public void setRoleid(int roleid) {
		this.roleid = roleid;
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

	public String getPermissionids() {
		return permissionids;
	}

	public void setPermissionids(String permissionids) {
		this.permissionids = permissionids;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getApiMethodName() {
		return "action.roleaction.role_update";
	}

	@Override
	public Class getResponseClass() {
		return Role_updateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
