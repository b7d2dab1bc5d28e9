/*
 * Response holding a single is_continue int flag, named user_permission_model_response; the flag
 * stays 0 until its setter is called.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Sys_User_PermissionResponse extends HeimaResponse {
	
	private int is_continue;

	public int getIs_continue() {
		return is_continue;
	}

	public void setIs_continue(int is_continue) {
		this.is_continue = is_continue;
	}

	@Override
	public String getResponseClassName() {
		return "user_permission_model_response";
	}

	

}
