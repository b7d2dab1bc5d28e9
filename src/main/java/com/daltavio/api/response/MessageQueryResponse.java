/*
 * Holds a list of MessageCompany entries and reports a constant response name via
 * getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.MessageCompany;

import java.util.List;

public class MessageQueryResponse extends HeimaResponse {

	/**
	 * Package-private, so code in the same package can read it without the getter, and it is null
	 * until set.
	 */
	List<MessageCompany> company_list;

	public List<MessageCompany> getCompany_list() {
		return company_list;
	}

	public void setCompany_list(List<MessageCompany> company_list) {
		this.company_list = company_list;
	}

	@Override
	public String getResponseClassName() {
		return "user_company_select_response";
	}

}
