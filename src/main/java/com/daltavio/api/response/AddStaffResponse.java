/*
 * Adds no data fields and only fixes the response class name to user_save_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class AddStaffResponse extends HeimaResponse {

	@Override
	public String getResponseClassName() {
		return "user_save_response";
	}

}
