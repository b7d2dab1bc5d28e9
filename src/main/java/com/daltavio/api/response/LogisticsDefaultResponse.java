/*
 * Wraps one Express entity and reports a constant response name through getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Express;

public class LogisticsDefaultResponse extends HeimaResponse{
	
	/**
	 * Package-private and null until setExpress runs, and the getter returns that same object.
	 */
	Express express;

	public Express getExpress() {
		return express;
	}

	public void setExpress(Express express) {
		this.express = express;
	}

	@Override
	public String getResponseClassName() {
		return "company_express_default_query_response";
	}

}
