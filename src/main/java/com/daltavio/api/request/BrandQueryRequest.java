/*
 * Names action.systemaction.get_brand_list and maps its result to BrandQueryResponse. It declares
 * no fields, and its check method does nothing.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.BrandQueryResponse;

public class BrandQueryRequest extends HeimaRequest {

	@Override
	public String getApiMethodName() {
		return "action.systemaction.get_brand_list";
	}

	@Override
	public Class getResponseClass() {
		return BrandQueryResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
