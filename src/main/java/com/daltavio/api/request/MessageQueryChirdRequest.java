/*
 * Carries companyid, userid and shopid for the API method action.messageaction.query_message_list,
 * replying as MessageQueryChirdResponse. Only the three-argument constructor exists, so every
 * instance starts with all three ints set.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.MessageQueryChirdResponse;

public class MessageQueryChirdRequest extends HeimaRequest {

	private int companyid;
	private int userid;
	private int shopid;

	/**
	 * Arguments run companyid, userid, shopid, while the getters list shopid first. All three are
	 * ints, so mixing up their order still compiles.
	 */
	public MessageQueryChirdRequest(int companyid, int userid, int shopid) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.shopid = shopid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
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
		return "action.messageaction.query_message_list";
	}

	@Override
	public Class getResponseClass() {
		return MessageQueryChirdResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
