/*
 * Holds one int, is_receive, which is 0 when never set, under the fixed response class name
 * document_receive_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

/**
 *出库单接收
 */
public class Document_receiveResponse extends HeimaResponse {
	private int is_receive;

	public int getIs_receive() {
		return is_receive;
	}

	public void setIs_receive(int is_receive) {
		this.is_receive = is_receive;
	}

	@Override
	public String getResponseClassName() {
		return "document_receive_response";
	}

}
