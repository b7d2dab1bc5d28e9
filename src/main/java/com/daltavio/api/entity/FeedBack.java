/*
 * One feedback (意见反馈) that a user sent, as listed back to that user.
 */
package com.daltavio.api.entity;

public class FeedBack {

	/**
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 反馈内容
	 */
	private String content;
	/**
	 * 反馈时间
	 */
	private String create_date;

	public FeedBack() {
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
