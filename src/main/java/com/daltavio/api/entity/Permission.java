/*
 * A permission of the role editor: public (type 1) or per shop (type 0), in a tree by parentid; check marks it chosen.
 */
package com.daltavio.api.entity;

import java.util.List;

public class Permission {

	/**
	 * 权限id
	 */
	private int permissionid;
	/**
	 * 父级权限id，0为顶级
	 */
	private int parentid;
	/**
	 * 门店id
	 */
	private int shopid;
	/**
	 * 权限类型 1公共权限 0门店权限
	 */
	private int permission_type;
	/**
	 * 权限名称
	 */
	private String permission_name;
	/**
	 * 下级权限
	 */
	private List<Permission> childpermission;
	/**
	 * 是否选中
	 */
	private boolean check;

	public Permission() {
	}

	public int getPermissionid() {
		return permissionid;
	}

	public void setPermissionid(int permissionid) {
		this.permissionid = permissionid;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getPermission_type() {
		return permission_type;
	}

	public void setPermission_type(int permission_type) {
		this.permission_type = permission_type;
	}

	public String getPermission_name() {
		return permission_name;
	}

	public void setPermission_name(String permission_name) {
		this.permission_name = permission_name;
	}

	public List<Permission> getChildpermission() {
		return childpermission;
	}

	public void setChildpermission(List<Permission> childpermission) {
		this.childpermission = childpermission;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
