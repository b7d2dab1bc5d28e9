/*
 * Data holder for one message sent from a company and shop to another company and shop, tied to a
 * document by id, with a number, text, type, send time, read status and the sending company's
 * name. Accessors store and return values as given, with no checks.
 */
package com.daltavio.api.entity;

public class MessageCompanyChird {
	
	/**
	 * Package-private fields can be set directly by other classes in the same package, bypassing
	 * the setters.
	 */
	int messageid;//消息ID
	String message_no;//编号
	int from_companyid;//企业ID
	int from_shopid;//店铺ID
	int to_companyid;//企业ID
	int to_shopid;//店铺ID
	/**
	 * An int here, while Message_Center holds its documentid as a String, so moving a value
	 * between them needs conversion; an unset id reads as 0.
	 */
	int documentid;//单据id
	String message_context;//内容
	String message_type;//类型
	String create_date;//发送时间
	int message_status;//信息阅读状态
	/**
	 * Not derived from from_companyid; it holds whatever the setter was given and may be null.
	 */
	String from_companyname;//发送企业名称
	
	public String getFrom_companyname() {
		return from_companyname;
	}
	public void setFrom_companyname(String from_companyname) {
		this.from_companyname = from_companyname;
	}
	public int getMessageid() {
		return messageid;
	}
	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}
	public String getMessage_no() {
		return message_no;
	}
	public void setMessage_no(String message_no) {
		this.message_no = message_no;
	}
	public int getFrom_companyid() {
		return from_companyid;
	}
	public void setFrom_companyid(int from_companyid) {
		this.from_companyid = from_companyid;
	}
	public int getFrom_shopid() {
		return from_shopid;
	}
	public void setFrom_shopid(int from_shopid) {
		this.from_shopid = from_shopid;
	}
	public int getTo_companyid() {
		return to_companyid;
	}
	public void setTo_companyid(int to_companyid) {
		this.to_companyid = to_companyid;
	}
	public int getTo_shopid() {
		return to_shopid;
	}
	public void setTo_shopid(int to_shopid) {
		this.to_shopid = to_shopid;
	}
	public int getDocumentid() {
		return documentid;
	}
	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}
	public String getMessage_context() {
		return message_context;
	}
	public void setMessage_context(String message_context) {
		this.message_context = message_context;
	}
	public String getMessage_type() {
		return message_type;
	}
	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public int getMessage_status() {
		return message_status;
	}
	public void setMessage_status(int message_status) {
		this.message_status = message_status;
	}
	
	
	
}
