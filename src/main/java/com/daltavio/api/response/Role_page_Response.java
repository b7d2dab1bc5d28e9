/*
 * One page of the company's roles (Role_page_Request).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Role;

import java.util.List;

public class Role_page_Response extends HeimaResponse {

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
	 * 角色列表
	 */
	private List<Role> data;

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

	public List<Role> getData() {
		return data;
	}

	public void setData(List<Role> data) {
		this.data = data;
	}

	@Override
	public String getResponseClassName() {
		return "role_page_response";
	}
}
