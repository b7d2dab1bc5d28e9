/*
 * Saves the push registration (JPush) of a user on this device.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Message_User_ms_CreateResponse;

public class Heima_message_user_Ms_CreateRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 推送注册id
	 */
	private String registid;
	/**
	 * 推送标签
	 */
	private String tags;
	/**
	 * 推送别名
	 */
	private String alias;
	/**
	 * 设备类型
	 */
	private String device_type;

	public Heima_message_user_Ms_CreateRequest(int companyid, int userid,
			String registid, String tags, String alias, String device_type) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.registid = registid;
		this.tags = tags;
		this.alias = alias;
		this.device_type = device_type;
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

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	@Override
	public String getApiMethodName() {
		return "action.messageaction.create_userms_info";
	}

	@Override
	public Class getResponseClass() {
		return Message_User_ms_CreateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
