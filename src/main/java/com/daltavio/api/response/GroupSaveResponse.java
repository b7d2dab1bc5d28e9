/*
 * Answer to adding a customer group (GroupSaveRequest); only code and message are read.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class GroupSaveResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "company_group_save_response";
	}
}
