/*
 * Marks one message of a user as read.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.MessageUpdateChirdResponse;

public class MessageUpdateChirdRequest extends HeimaRequest {
	/**
	 * 消息id
	 */
	private int messageid;
	/**
	 * 用户id
	 */
	private int userid;

	public MessageUpdateChirdRequest(int messageid, int userid) {
		super();
		this.messageid = messageid;
		this.userid = userid;
	}

	public int getMessageid() {
		return messageid;
	}

	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public String getApiMethodName() {
		return "action.messageaction.look_message";
	}

	@Override
	public Class getResponseClass() {
		return MessageUpdateChirdResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
