/*
 * Carries a payment document as a mutable, Serializable bean, so instances can be written out
 * together with their field values. Every field has the same name and type as a field in PayInfo,
 * but PayItem has fewer of them, and nothing here converts between the two classes. Each accessor
 * is a plain read or write with no checks. Unset ints and money read 0 and 0.0, and references
 * read null.
 */
package com.daltavio.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 单据实体类
 */
public class PayItem implements Serializable {
	private int pay_documentid;
	/**
	 * The numeric status and its display name are set separately, so nothing keeps them
	 * consistent.
	 */
	private int pay_status;
	private String pay_statusname;
	private String pay_no;
	/**
	 * Stored as a double exactly as given, with no rounding or sign check, so negative amounts are
	 * kept too.
	 */
	private double pay_money;//付款金额
	private String receive_account;
	private String pay_bankname;
	private String pay_serialnum;
	private int pay_companyid;
	private String pay_shopname;
	private String receive_shop;
	private String pay_document_type;

	/**
	 * The payer's company name and logo are stored apart from pay_companyid; setting the id does
	 * not fill them.
	 */
	private String pay_company_name;
	private String pay_company_logo;

	/**
	 * The receive_ id, name and logo are likewise independent fields with no lookup between them.
	 */
	private int receive_companyid;
	private String receive_company_name;
	private String receive_company_logo;

	/**
	 * java.util.Date is itself Serializable, so these fields are written with the object. The
	 * getters return the stored Date object itself.
	 */
	private Date pay_date;
	private Date create_date;
	private Date modify_date;
	private String remark;

	public int getPay_documentid() {
		return pay_documentid;
	}

	public void setPay_documentid(int pay_documentid) {
		this.pay_documentid = pay_documentid;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public String getPay_statusname() {
		return pay_statusname;
	}

	public void setPay_statusname(String pay_statusname) {
		this.pay_statusname = pay_statusname;
	}

	public String getPay_no() {
		return pay_no;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

	public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

	public String getReceive_account() {
		return receive_account;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	public String getPay_bankname() {
		return pay_bankname;
	}

	public void setPay_bankname(String pay_bankname) {
		this.pay_bankname = pay_bankname;
	}

	public String getPay_serialnum() {
		return pay_serialnum;
	}

	public void setPay_serialnum(String pay_serialnum) {
		this.pay_serialnum = pay_serialnum;
	}

	public int getPay_companyid() {
		return pay_companyid;
	}

	public void setPay_companyid(int pay_companyid) {
		this.pay_companyid = pay_companyid;
	}

	public String getPay_shopname() {
		return pay_shopname;
	}

	public void setPay_shopname(String pay_shopname) {
		this.pay_shopname = pay_shopname;
	}

	public String getReceive_shop() {
		return receive_shop;
	}

	public void setReceive_shop(String receive_shop) {
		this.receive_shop = receive_shop;
	}

	public String getPay_document_type() {
		return pay_document_type;
	}

	public void setPay_document_type(String pay_document_type) {
		this.pay_document_type = pay_document_type;
	}

	public String getPay_company_name() {
		return pay_company_name;
	}

	public void setPay_company_name(String pay_company_name) {
		this.pay_company_name = pay_company_name;
	}

	public String getPay_company_logo() {
		return pay_company_logo;
	}

	public void setPay_company_logo(String pay_company_logo) {
		this.pay_company_logo = pay_company_logo;
	}

	public int getReceive_companyid() {
		return receive_companyid;
	}

	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}

	public String getReceive_company_name() {
		return receive_company_name;
	}

	public void setReceive_company_name(String receive_company_name) {
		this.receive_company_name = receive_company_name;
	}

	public String getReceive_company_logo() {
		return receive_company_logo;
	}

	public void setReceive_company_logo(String receive_company_logo) {
		this.receive_company_logo = receive_company_logo;
	}

	public Date getPay_date() {
		return pay_date;
	}

	/**
	 * Accepts null, which leaves the payment date empty.
	 */
	public void setPay_date(Date pay_date) {
		this.pay_date = pay_date;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public Date getModify_date() {
		return modify_date;
	}

	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * A null remark is stored as null, not as an empty string.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
