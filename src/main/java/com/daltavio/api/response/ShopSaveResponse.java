/*
 * Response that carries the shopid from a shop save, reported under the name shop_save_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class ShopSaveResponse extends HeimaResponse {
	private int shopid;

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	@Override
	public String getResponseClassName() {
		return "shop_save_response";
	}
}
