/*
 * Holds one int, goodsid, which is 0 until set, under the fixed response class name
 * company_goods_save_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Doods_saveResponse extends HeimaResponse {
	private int goodsid;

	public int getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}

	@Override
	public String getResponseClassName() {
		return "company_goods_save_response";
	}
}
