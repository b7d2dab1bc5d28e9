/*
 * Holds a list of MessageCompanyChird entries and reports a constant response name through
 * getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.MessageCompanyChird;

import java.util.List;

public class MessageQueryChirdResponse extends HeimaResponse {

	public List<MessageCompanyChird> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(List<MessageCompanyChird> message_list) {
		this.message_list = message_list;
	}

	/**
	 * Declared after its accessors but still a package-private field, it is null until
	 * setMessage_list stores the given list reference.
	 */
	List<MessageCompanyChird> message_list;

	@Override
	public String getResponseClassName() {
		return "user_message_select_response";
	}
}
