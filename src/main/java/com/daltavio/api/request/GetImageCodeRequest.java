/*
 * Requests the API method action.useraction.get_user_verify with no fields of its own, maps the
 * reply to GetImageCodeResponse, and its check never throws.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GetImageCodeResponse;

public class GetImageCodeRequest extends HeimaRequest {

	@Override
	public String getApiMethodName() {
		return "action.useraction.get_user_verify";
	}

	@Override
	public Class getResponseClass() {
		return GetImageCodeResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
