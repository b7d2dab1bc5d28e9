/*
 * Wraps one Shop entity and reports a constant response name through getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Shop;

public class ShopInfoResponse extends HeimaResponse {

	/**
	 * Null until setShopinfo runs, and the getter returns that same object.
	 */
	private Shop shopinfo;

	public Shop getShopinfo() {
		return shopinfo;
	}

	public void setShopinfo(Shop shopinfo) {
		this.shopinfo = shopinfo;
	}

	@Override
	public String getResponseClassName() {
		return "shop_info_select_response";
	}

}
