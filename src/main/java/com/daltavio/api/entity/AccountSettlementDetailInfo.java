/*
 * Holds one settlement detail line: document identifiers, type and status, both sides' company and
 * shop names, three amounts and two dates. Amounts and dates are kept as strings exactly as
 * received, and there is no parsing or arithmetic here. With no declared constructor, a new
 * instance has its ints at 0 and its strings null.
 */
package com.daltavio.api.entity;

public class AccountSettlementDetailInfo{
	/**
	 * These fields have package access, so code in com.daltavio.api.entity can read and write them
	 * directly without going through the setters.
	 */
	int documentid;
	/**
	 * Unlike in AccountItem, document_type is an int here, so a non-numeric type cannot be held;
	 * document_typename carries the name.
	 */
	int document_type;
	int document_status;
	String document_typename;
	String document_no;
	String company_name;
	String shop_name;
	String checkcompany_name;
	String checkshop_name;
	/**
	 * As strings, these keep whatever format the source supplies. A caller must parse them before
	 * doing arithmetic, and a null value stays null.
	 */
	String money;
	String deal_money;
	String balance_money;
	String deal_date;
	String create_date;
	public int getDocumentid() {
		return documentid;
	}
	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}
	public int getDocument_type() {
		return document_type;
	}
	public void setDocument_type(int document_type) {
		this.document_type = document_type;
	}
	public int getDocument_status() {
		return document_status;
	}
	public void setDocument_status(int document_status) {
		this.document_status = document_status;
	}
	public String getDocument_typename() {
		return document_typename;
	}
	public void setDocument_typename(String document_typename) {
		this.document_typename = document_typename;
	}
	public String getDocument_no() {
		return document_no;
	}
	public void setDocument_no(String document_no) {
		this.document_no = document_no;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getCheckcompany_name() {
		return checkcompany_name;
	}
	public void setCheckcompany_name(String checkcompany_name) {
		this.checkcompany_name = checkcompany_name;
	}
	public String getCheckshop_name() {
		return checkshop_name;
	}
	public void setCheckshop_name(String checkshop_name) {
		this.checkshop_name = checkshop_name;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getDeal_money() {
		return deal_money;
	}
	public void setDeal_money(String deal_money) {
		this.deal_money = deal_money;
	}
	public String getBalance_money() {
		return balance_money;
	}
	public void setBalance_money(String balance_money) {
		this.balance_money = balance_money;
	}
	public String getDeal_date() {
		return deal_date;
	}
	public void setDeal_date(String deal_date) {
		this.deal_date = deal_date;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	
	
}
