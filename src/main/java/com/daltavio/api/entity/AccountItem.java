/*
 * Holds one account document row: identifiers, type and status, the company and shop on each side,
 * amounts and dates. The class only stores values, and no amount is derived from another. Getters
 * follow the pattern "get" plus the capitalised field name, such as getShop_name. Being
 * Serializable, instances can be written with standard Java serialization, including the two Date
 * fields.
 */
package com.daltavio.api.entity;

import java.io.Serializable;
import java.util.Date;

public class AccountItem implements Serializable {
	private int documentid;
	/**
	 * document_type is a String here, whereas AccountSettlementDetailInfo stores it as an int.
	 */
	private String document_type;
	private String document_typename;
	private int document_status;
	private String document_no;
	private String company_name;
	private String shop_name;
	private String checkcompany_name;
	private String checkshop_name;
	/**
	 * The thirteen-argument constructor does not set money or titles, so after it they stay 0.0
	 * and null until their setters are called.
	 */
	private double money;
	private double deal_money;
	private double balance_money;//结余
	/**
	 * Dates are java.util.Date here, whereas AccountSettlementDetailInfo keeps the same kind of
	 * values as strings.
	 */
	private Date deal_date;
	private Date create_date;
	private String titles;
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	/**
	 * The no-argument constructor leaves numbers at zero and references null, so an instance can
	 * be created first and filled later through the setters.
	 */
	public AccountItem(){}
	
	/**
	 * Arguments are positional, and several neighbours share a type, such as deal_money and
	 * balance_money or the two Dates, so swapped values still compile.
	 */
	public AccountItem(int documentid, String document_type, String document_typename,
			int document_status, String document_no, String company_name,
			String shop_name, String checkcompany_name,
			String checkshop_name, double deal_money, double balance_money,
			Date deal_date, Date create_date) {
		super();
		this.documentid = documentid;
		this.document_type = document_type;
		this.document_typename = document_typename;
		this.document_status = document_status;
		this.document_no = document_no;
		this.company_name = company_name;
		this.shop_name = shop_name;
		this.checkcompany_name = checkcompany_name;
		this.checkshop_name = checkshop_name;
		this.deal_money = deal_money;
		this.balance_money = balance_money;
		this.deal_date = deal_date;
		this.create_date = create_date;
	}
	public int getDocumentid() {
		return documentid;
	}
	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}
	public String getDocument_type() {
		return document_type;
	}
	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}
	public String getDocument_typename() {
		return document_typename;
	}
	public void setDocument_typename(String document_typename) {
		this.document_typename = document_typename;
	}
	public int getDocument_status() {
		return document_status;
	}
	public void setDocument_status(int document_status) {
		this.document_status = document_status;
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
	public double getDeal_money() {
		return deal_money;
	}
	public void setDeal_money(double deal_money) {
		this.deal_money = deal_money;
	}
	public double getBalance_money() {
		return balance_money;
	}
	public void setBalance_money(double balance_money) {
		this.balance_money = balance_money;
	}
	public Date getDeal_date() {
		return deal_date;
	}
	public void setDeal_date(Date deal_date) {
		this.deal_date = deal_date;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	
	
}
