/*
 * Asks for the unread message counts of a user.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Message_user_totalnumResponse;

public class heima_message_user_totalnumRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;

	public heima_message_user_totalnumRequest(int companyid, int userid) {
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
		return "action.messageaction.get_user_message_totalnum";
	}

	@Override
	public Class getResponseClass() {
		return Message_user_totalnumResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
