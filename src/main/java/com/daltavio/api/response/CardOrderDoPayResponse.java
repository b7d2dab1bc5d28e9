/*
 * Whether a paid card order was recorded (CardOrderDoPayRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class CardOrderDoPayResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 1为已更新
	 */
	private int is_update;

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	@Override
	public String getResponseClassName() {
		return "card_order_do_pay_response";
	}
}
