/*
 * The shops of a company, or those a user may use in a module (Shop_Query_Request).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Shop;

import java.util.List;

public class Shop_Query_Response extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 门店列表
	 */
	private List<Shop> shoplist;

	public List<Shop> getShoplist() {
		return shoplist;
	}

	public void setShoplist(List<Shop> shoplist) {
		this.shoplist = shoplist;
	}

	@Override
	public String getResponseClassName() {
		return "shop_query_response";
	}
}
