/*
 * Carries a companyid, a userid and a registid string for the API method
 * action.messageaction.remove_userms_info, with the reply read as Message_User_ms_DeleteResponse.
 * The overrides come before the accessors and the constructor sits last, which has no effect on
 * behaviour.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Message_User_ms_DeleteResponse;

public class Heima_message_user_Ms_DeleteRequest extends HeimaRequest {

	private int companyid;

	private int userid;

	private String registid;

	@Override
	public String getApiMethodName() {
		return "action.messageaction.remove_userms_info";
	}

	@Override
	public Class getResponseClass() {
		return Message_User_ms_DeleteResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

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

	public String getRegistid() {
		return registid;
	}

	public void setRegistid(String registid) {
		this.registid = registid;
	}

	/**
	 * This is the only constructor, so every instance has all three values set at creation.
	 * registid may still be null, because check does not test it.
	 */
	public Heima_message_user_Ms_DeleteRequest(int companyid, int userid,
			String registid) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.registid = registid;
	}

}
