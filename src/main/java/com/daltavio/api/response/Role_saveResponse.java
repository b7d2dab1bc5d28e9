/*
 * Answer to adding a role (Role_saveRequest); only the code is read.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Role_saveResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "role_info_save_response";
	}
}
