/*
 * Answer to saving a push registration (Heima_message_user_Ms_CreateRequest); nothing is read from it.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Message_User_ms_CreateResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "create_userms_info_response";
	}
}
