/*
 * Answer to the region query (Query_region_AllRequest); nothing is read from it.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Query_region_AllResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "region_all_response";
	}
}
