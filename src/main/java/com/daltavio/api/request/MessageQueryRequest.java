/*
 * Asks for the shops that sent messages to a user, with their counts.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.MessageQueryResponse;

public class MessageQueryRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;

	public MessageQueryRequest(int companyid, int userid) {
		super();
		this.companyid = companyid;
		this.userid = userid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public String getApiMethodName() {
		return "action.messageaction.query_message_company";
	}

	@Override
	public Class getResponseClass() {
		return MessageQueryResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
