/*
 * Carries two independent lists, one of Permission and one of Shop. Each is returned by reference
 * and is null until its own setter runs. The class name is fixed to company_permission_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Permission;
import com.daltavio.api.entity.Shop;

import java.util.List;

public class Company_permission_selectResponse extends HeimaResponse {

	private List<Permission> permissionResult;
	/**
	 * Set separately from permissionResult; nothing here ties the two lists' lengths or order
	 * together.
	 */
	private List<Shop> shopResult;

	public List<Shop> getShopResult() {
		return shopResult;
	}

	public void setShopResult(List<Shop> shopResult) {
		this.shopResult = shopResult;
	}

	public List<Permission> getPermissionResult() {
		return permissionResult;
	}

	public void setPermissionResult(List<Permission> permissionResult) {
		this.permissionResult = permissionResult;
	}

	@Override
	public String getResponseClassName() {
		return "company_permission_response";
	}

}
