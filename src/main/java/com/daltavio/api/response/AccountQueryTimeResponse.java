/*
 * The period of the next settlement between two shops (AccountQueryTimeRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class AccountQueryTimeResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 开始时间
	 */
	private String start_date;
	/**
	 * 结束时间
	 */
	private String end_date;

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	@Override
	public String getResponseClassName() {
		return "company_balance_time_response";
	}
}
