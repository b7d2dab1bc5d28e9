/*
 * Gathers the fields of one document reply (ids, status, dates, amounts, bank data and both
 * parties' names) and reports a constant response name. Every member is a plain getter or setter
 * with no checks or conversions, so a value read back is exactly the last one set, or the Java
 * default (0, 0.0 or null) if it was never set. Fields are declared throughout the class, some
 * below the accessors that use them, which Java allows for instance fields.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

import java.util.Date;

public class PayDocumResponse extends HeimaResponse {
	public int getReceive_companyid() {
		return receive_companyid;
	}

	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The back_reason getter and setter sit on either side of the pay_companyid pair but act on
	 * the same field.
	 */
	public String getBack_reason() {
		return back_reason;
	}

	public int getPay_companyid() {
		return pay_companyid;
	}

	public void setPay_companyid(int pay_companyid) {
		this.pay_companyid = pay_companyid;
	}

	public void setBack_reason(String back_reason) {
		this.back_reason = back_reason;
	}

	/**
	 * arrears_money is a double, while the before_arrears, then_happen and cumul_arrears values
	 * further down are Strings, so only this one can be used in arithmetic without parsing.
	 */
	public double getArrears_money() {
		return arrears_money;
	}

	public void setArrears_money(double arrears_money) {
		this.arrears_money = arrears_money;
	}

	/**
	 * Reads 0 until setIs_first assigns it.
	 */
	private int is_first;

	public int getIs_first() {
		return is_first;
	}

	public void setIs_first(int is_first) {
		this.is_first = is_first;
	}

	private int documentid;

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	private int document_status;

	public int getDocument_status() {
		return document_status;
	}

	public void setDocument_status(int document_status) {
		this.document_status = document_status;
	}

	/**
	 * Kept as text, unlike the int document_status above.
	 */
	private String document_type;

	public String getDocument_type() {
		return document_type;
	}

	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}

	/**
	 * The Date getters return the stored object, not a copy, so calling setTime on a returned date
	 * also changes this response.
	 */
	private Date pay_date;
	private Date receive_date;

	public Date getPay_date() {
		return pay_date;
	}

	public void setPay_date(Date pay_date) {
		this.pay_date = pay_date;
	}

	public Date getReceive_date() {
		return receive_date;
	}

	public void setReceive_date(Date receive_date) {
		this.receive_date = receive_date;
	}

	private Date create_date;

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	/**
	 * As a double, decimal amounts are approximate: storing 0.1 + 0.2 here reads back as
	 * 0.30000000000000004.
	 */
	private double totalprice;

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	/**
	 * Account and bank values are plain Strings stored as given, with no format checks.
	 */
	private String receive_account;

	public String getReceive_account() {
		return receive_account;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	private String pay_bankname;

	public String getPay_bankname() {
		return pay_bankname;
	}

	public void setPay_bankname(String pay_bankname) {
		this.pay_bankname = pay_bankname;
	}

	private String pay_serialnum;

	public String getPay_serialnum() {
		return pay_serialnum;
	}

	public void setPay_serialnum(String pay_serialnum) {
		this.pay_serialnum = pay_serialnum;
	}

	/**
	 * The payer's company, shop and user names are separate strings, and nothing here fills them
	 * from pay_companyid, so each must be set on its own.
	 */
	private String pay_companyName;

	public String getPay_companyName() {
		return pay_companyName;
	}

	public void setPay_companyName(String pay_companyName) {
		this.pay_companyName = pay_companyName;
	}

	private String pay_shopName;

	public String getPay_shopName() {
		return pay_shopName;
	}

	public void setPay_shopName(String pay_shopName) {
		this.pay_shopName = pay_shopName;
	}

	private String pay_username;

	public String getPay_username() {
		return pay_username;
	}

	public void setPay_username(String pay_username) {
		this.pay_username = pay_username;
	}

	/**
	 * These receiver-side names mirror the pay_ names above and are likewise independent of
	 * receive_companyid.
	 */
	private String receive_companyName;

	public String getReceive_companyName() {
		return receive_companyName;
	}

	public void setReceive_companyName(String receive_companyName) {
		this.receive_companyName = receive_companyName;
	}

	private String receive_shopName;

	public String getReceive_shopName() {
		return receive_shopName;
	}

	public void setReceive_shopName(String receive_shopName) {
		this.receive_shopName = receive_shopName;
	}

	private String receive_username;

	public String getReceive_username() {
		return receive_username;
	}

	public void setReceive_username(String receive_username) {
		this.receive_username = receive_username;
	}

	/**
	 * Kept as one String and returned unparsed.
	 */
	private String imgids;

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	/**
	 * The three arrears values are text, so summing them needs parsing first: joining the Strings
	 * "10" and "5" gives "105", not 15.
	 */
	private String before_arrears;
	private String then_happen;
	private String cumul_arrears;
	private String remark;
	private String back_reason;

	/**
	 * Read by getReceive_companyid at the top of the class, and it is 0 until set.
	 */
	private int receive_companyid;

	public String getBefore_arrears() {
		return before_arrears;
	}

	public void setBefore_arrears(String before_arrears) {
		this.before_arrears = before_arrears;
	}

	public String getThen_happen() {
		return then_happen;
	}

	public void setThen_happen(String then_happen) {
		this.then_happen = then_happen;
	}

	public String getCumul_arrears() {
		return cumul_arrears;
	}

	public void setCumul_arrears(String cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}

	private double arrears_money;
	private int pay_companyid;

	/**
	 * Both document numbers are Strings kept apart from the int documentid, and neither is derived
	 * from it.
	 */
	private String pay_documentNo;
	private String receive_documentNo;

	public String getPay_documentNo() {
		return pay_documentNo;
	}

	public void setPay_documentNo(String pay_documentNo) {
		this.pay_documentNo = pay_documentNo;
	}

	public String getReceive_documentNo() {
		return receive_documentNo;
	}

	public void setReceive_documentNo(String receive_documentNo) {
		this.receive_documentNo = receive_documentNo;
	}

	/**
	 * The name is a constant, so every instance reports the same string whatever its fields hold.
	 */
	@Override
	public String getResponseClassName() {
		return "company_elect_paydocument_response";
	}

}
