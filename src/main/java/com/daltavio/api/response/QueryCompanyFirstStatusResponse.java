/*
 * 双方往来状态查询返回：是否首次往来、对方状态是否正常，以及提示的类型（消息在message里）。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class QueryCompanyFirstStatusResponse extends HeimaResponse {

	/**
	 * 是否首次往来 0否
	 */
	private int is_first;

	/**
	 * 对方状态 1正常
	 */
	private int is_status;

	/**
	 * 提示类型
	 */
	private int type;

	public int getIs_first() {
		return is_first;
	}

	public void setIs_first(int is_first) {
		this.is_first = is_first;
	}

	public int getIs_status() {
		return is_status;
	}

	public void setIs_status(int is_status) {
		this.is_status = is_status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getResponseClassName() {
		return "judge_Company_isfirstAndStatus_response";
	}

}
