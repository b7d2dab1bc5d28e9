/*
 * Holds one int result value and reports a constant response name via getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class MessageDeleteChirdResponse extends HeimaResponse {

	/**
	 * Package-private, and reads 0 until setIs_save assigns it.
	 */
	int is_save;

	public int getIs_save() {
		return is_save;
	}

	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}

	@Override
	public String getResponseClassName() {
		return "user_message_delete_response";
	}

}
