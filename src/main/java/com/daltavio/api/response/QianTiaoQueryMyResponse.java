/*
 * Holds a list of QianTiao entries in the same shape as the customer query class, but with its own
 * constant response name.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.QianTiao;

import java.util.List;

public class QianTiaoQueryMyResponse extends HeimaResponse {
	/**
	 * Null until set, and the getter returns the stored list reference.
	 */
	List<QianTiao> arrears_list;

	public List<QianTiao> getArrears_list() {
		return arrears_list;
	}

	public void setArrears_list(List<QianTiao> arrears_list) {
		this.arrears_list = arrears_list;
	}

	@Override
	public String getResponseClassName() {
		return "company_arrears_query_response";
	}

}
