/*
 * One user of the company (StaffInfoRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.User;

public class StaffInfoResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户信息
	 */
	private User userinfo;

	public User getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(User userinfo) {
		this.userinfo = userinfo;
	}

	@Override
	public String getResponseClassName() {
		return "user_info_select_response";
	}
}
