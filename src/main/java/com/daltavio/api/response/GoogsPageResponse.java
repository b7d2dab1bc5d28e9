/*
 * 商品分页查询返回：当前页、总页数和本页的商品。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Goods;

import java.util.List;

public class GoogsPageResponse extends HeimaResponse {

	/**
	 * 当前页
	 */
	private int pageindex;

	/**
	 * 总页数
	 */
	private int totalpage;

	private List<Goods> data;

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

	public List<Goods> getData() {
		return data;
	}

	public void setData(List<Goods> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "company_goods_page_response";
	}

}
