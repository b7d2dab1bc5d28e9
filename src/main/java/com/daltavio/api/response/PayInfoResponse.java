/*
 * Wraps one PayInfo entity under pay_document and reports a constant response name.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.PayInfo;

public class PayInfoResponse extends HeimaResponse {

	/**
	 * Null until setPay_document runs, and the getter hands back that same object.
	 */
	private PayInfo pay_document;

	public PayInfo getPay_document() {
		return pay_document;
	}

	public void setPay_document(PayInfo pay_document) {
		this.pay_document = pay_document;
	}

	@Override
	public String getResponseClassName() {
		return "paydocument_info_select_response";
	}

}
