/*
 * Holds one int result value and reports a constant response name via getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class PayReceiveResponse extends HeimaResponse {

	/**
	 * Reads 0 until setIs_receive assigns it.
	 */
	private int is_receive;

	public int getIs_receive() {
		return is_receive;
	}

	public void setIs_receive(int is_receive) {
		this.is_receive = is_receive;
	}

	@Override
	public String getResponseClassName() {
		return "paydocument_receive_response";
	}
}
