/*
 * Data holder for one message-center entry: message type, document type, text, document id, time,
 * company id and an accessed value, with the ids and time kept as Strings.
 */
package com.daltavio.api.entity;

public class Message_Center {
	private int messType;//消息类型
	private String type;//单据类型
	private String msg;//信息描述
	private String documentid;//单据编号
	/**
	 * Kept as text; nothing here checks its format.
	 */
	private String time;//时间
	private String companyid;//企业id
	private int accessed;//应用接入标识
	
	public int getAccessed() {
		return accessed;
	}

	public void setAccessed(int accessed) {
		this.accessed = accessed;
	}

	/**
	 * Leaves every String null and both ints at 0.
	 */
	public Message_Center() {
	}

	/**
	 * Sets six fields but not accessed, which stays 0 until setAccessed is called.
	 */
	public Message_Center(int messType, String type, String msg,
			String documentid, String time,String companyid) {
		this.messType = messType;
		this.type = type;
		this.msg = msg;
		this.documentid = documentid;
		this.time = time;
		this.companyid=companyid;
	}

	public int getMessType() {
		return messType;
	}

	public void setMessType(int messType) {
		this.messType = messType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDocumentid() {
		return documentid;
	}

	public void setDocumentid(String documentid) {
		this.documentid = documentid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	
	
}
