/*
 * A role (角色) of the company with the ids of its permissions.
 */
package com.daltavio.api.entity;

public class Role {

	/**
	 * 角色id
	 */
	private int roleid;
	/**
	 * 角色名称
	 */
	private String role_name;
	/**
	 * 权限id，逗号分隔
	 */
	private String permissionids;
	/**
	 * 是否系统角色 0否 1是
	 */
	private int is_system;

	public Role() {
	}

	public int getRoleid() {
		return roleid;
	}

	public void setRoleid(int roleid) {
		this.roleid = roleid;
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

	public int getIs_system() {
		return is_system;
	}

	public void setIs_system(int is_system) {
		this.is_system = is_system;
	}
}
