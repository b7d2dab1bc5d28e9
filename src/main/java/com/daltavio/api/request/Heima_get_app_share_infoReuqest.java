/*
 * Names the API method action.useraction.get_app_share_info and the reply class
 * Heima_get_app_share_infoResponse. It has no fields, and its check never throws.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Heima_get_app_share_infoResponse;

public class Heima_get_app_share_infoReuqest extends HeimaRequest {

	@Override
	public String getApiMethodName() {

		return "action.useraction.get_app_share_info";
	}

	@Override
	public Class getResponseClass() {
		return Heima_get_app_share_infoResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
