/*
 * Adds no fields and only supplies a constant response name through getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Personal_update_Response extends HeimaResponse {

	@Override
	public String getResponseClassName() {
		return "user_personal_update_response";
	}
}
