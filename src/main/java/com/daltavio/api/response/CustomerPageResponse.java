/*
 * One page of the company's customers (CustomerPageRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CustomerCompany;

import java.util.List;

public class CustomerPageResponse extends HeimaResponse {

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
	 * 客户列表
	 */
	private List<CustomerCompany> data;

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

	public List<CustomerCompany> getData() {
		return data;
	}

	public void setData(List<CustomerCompany> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "company_customer_page_response";
	}
}
