/*
 * One page of the companies that can be added as customers (AddCustomerPageRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CustomerCompany;

import java.util.List;

public class AddCustomerPageResponse extends HeimaResponse {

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
	 * 公司列表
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
		return "add_customer_page_response";
	}
}
