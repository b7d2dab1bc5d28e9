/*
 * Answer to removing a push registration (Heima_message_user_Ms_DeleteRequest); nothing is read from it.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Message_User_ms_DeleteResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public String getResponseClassName() {
		return "remove_userms_info_response";
	}
}
