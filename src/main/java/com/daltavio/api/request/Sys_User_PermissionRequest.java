/*
 * Asks whether a user may use a module (modelid).
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Sys_User_PermissionResponse;

public class Sys_User_PermissionRequest extends HeimaRequest {
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 功能模块id
	 */
	private int modelid;

	public Sys_User_PermissionRequest(int userid, int modelid) {
		super();
		this.userid = userid;
		this.modelid = modelid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getModelid() {
		return modelid;
	}

	public void setModelid(int modelid) {
		this.modelid = modelid;
	}

	@Override
	public String getApiMethodName() {
		return "action.roleaction.user_permission_model";
	}

	@Override
	public Class getResponseClass() {
		return Sys_User_PermissionResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
