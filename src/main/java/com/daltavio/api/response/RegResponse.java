/*
 * Holds one int result value and reports a constant response name.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class RegResponse extends HeimaResponse {
	/**
	 * Reads 0 until setIs_save assigns it.
	 */
	private int is_save;

	public int getIs_save() {
		return is_save;
	}

	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}

	@Override
	public String getResponseClassName() {
		return "user_regist_get_response";
	}

}
