/*
 * Answer to adding a customer (CustomerSaveRequest); only code and message are read.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class CustomerSaveResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "company_customer_save_response";
	}
}
