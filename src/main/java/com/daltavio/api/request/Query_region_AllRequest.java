/*
 * Calls the action action.regionaction.query_region_All with no fields of its own, reads the reply
 * as Query_region_AllResponse, and has nothing for check to validate.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Query_region_AllResponse;

public class Query_region_AllRequest extends HeimaRequest {

	
	
	@Override
	public String getApiMethodName() {
		return "action.regionaction.query_region_All";
	}

	@Override
	public Class getResponseClass() {
		return Query_region_AllResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
		
	}

}
