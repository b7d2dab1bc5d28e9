/*
 * A customer group (分组) of the company, such as 供应商 or 客户.
 */
package com.daltavio.api.entity;

public class CustomerGroup {

	/**
	 * 分组id
	 */
	private int groupid;
	/**
	 * 分组名称
	 */
	private String group_name;

	public CustomerGroup() {
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
}
