/*
 * Response with no fields of its own, named user_update_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class UpdateStaffResponse extends HeimaResponse {
	@Override
	public String getResponseClassName() {
		return "user_update_response";
	}
}
