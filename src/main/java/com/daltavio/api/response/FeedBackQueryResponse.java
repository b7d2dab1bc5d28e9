/*
 * The feedback a user sent earlier (FeedBackQueryRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.FeedBack;

import java.util.List;

public class FeedBackQueryResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 反馈列表
	 */
	private List<FeedBack> list;

	public List<FeedBack> getList() {
		return list;
	}

	public void setList(List<FeedBack> list) {
		this.list = list;
	}

	@Override
	public String getResponseClassName() {
		return "query_user_feedback_response";
	}
}
