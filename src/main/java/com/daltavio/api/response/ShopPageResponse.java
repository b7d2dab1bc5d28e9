/*
 * One page of the company's shops (ShopPageRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Shop;

import java.util.List;

public class ShopPageResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前页码
	 */
	private int pageindex;
	/**
	 * 总页数
	 */
	private int totalpage;
	/**
	 * 门店列表
	 */
	private List<Shop> data;

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public List<Shop> getData() {
		return data;
	}

	public void setData(List<Shop> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "shop_page_response";
	}
}
