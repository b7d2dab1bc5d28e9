/*
 * A certification card (认证码) that a company bought: its number, type, status and to whom it was given.
 */
package com.daltavio.api.entity;

public class CompanyCard {

	/**
	 * 认证码记录id
	 */
	private int cid;
	/**
	 * 认证码
	 */
	private String card_no;
	/**
	 * 认证码类型
	 */
	private int card_type;
	/**
	 * 状态 0未使用 1已使用 2已转赠
	 */
	private int card_status;
	/**
	 * 转赠的公司名称
	 */
	private String give_companyname;
	/**
	 * 生成时间
	 */
	private String create_date;

	public CompanyCard() {
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public int getCard_status() {
		return card_status;
	}

	public void setCard_status(int card_status) {
		this.card_status = card_status;
	}

	public String getGive_companyname() {
		return give_companyname;
	}

	public void setGive_companyname(String give_companyname) {
		this.give_companyname = give_companyname;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
