/*
 * Response with no fields of its own, named shop_info_update_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class ShopUpdateResponse extends HeimaResponse {
	@Override
	public String getResponseClassName() {
		return "shop_info_update_response";
	}
}
