/*
 * 付款单分页查询返回：当前页、总页数、总条数和本页的付款单。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.PayItem;

import java.util.List;

public class PayPageResponse extends HeimaResponse {

	/**
	 * 当前页
	 */
	private int pageindex;

	/**
	 * 总页数
	 */
	private int totalpage;

	/**
	 * 总条数
	 */
	private int totalnumber;

	private List<PayItem> data;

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

	public int getTotalnumber() {
		return totalnumber;
	}

	public void setTotalnumber(int totalnumber) {
		this.totalnumber = totalnumber;
	}

	public List<PayItem> getData() {
		return data;
	}

	public void setData(List<PayItem> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "deliver_paydocument_page_response";
	}

}
