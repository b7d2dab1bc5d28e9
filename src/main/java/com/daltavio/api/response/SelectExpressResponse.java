/*
 * 物流公司分页查询返回：当前页、总页数和本页的物流公司。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Companyexpress;

import java.util.List;

public class SelectExpressResponse extends HeimaResponse {

	/**
	 * 当前页
	 */
	private int pageindex;

	/**
	 * 总页数
	 */
	private int totalpage;

	private List<Companyexpress> data;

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

	public List<Companyexpress> getData() {
		return data;
	}

	public void setData(List<Companyexpress> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "company_express_page_response";
	}

}
