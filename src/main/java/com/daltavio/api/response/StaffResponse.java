/*
 * One page of the company's users (StaffRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.User;

import java.util.List;

public class StaffResponse extends HeimaResponse {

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
	 * 员工列表
	 */
	private List<User> data;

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

	public List<User> getData() {
		return data;
	}

	public void setData(List<User> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "user_page_response";
	}
}
