/*
 * Response holding an is_update int flag, named user_password_update_response, which reads 0 until
 * its setter runs.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class UserUpdatePwdResponse extends HeimaResponse {
	private int is_update;

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	@Override
	public String getResponseClassName() {
		return "user_password_update_response";
	}
}
