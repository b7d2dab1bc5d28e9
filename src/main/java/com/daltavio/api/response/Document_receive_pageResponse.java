/*
 * 收货单分页查询返回：当前页、总页数、总条数和本页的单据。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Document_receive;

import java.util.List;

public class Document_receive_pageResponse extends HeimaResponse {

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

	private List<Document_receive> data;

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

	public List<Document_receive> getData() {
		return data;
	}

	public void setData(List<Document_receive> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "document_receive_page_select_response";
	}

}
