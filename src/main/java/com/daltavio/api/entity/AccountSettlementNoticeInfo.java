/*
 * Holds one settlement notice between two parties: its id and status, the company and shop on each
 * side, a relevance id, an owning company, supplier and customer values, a date range, start,
 * hippen and end money, and two document id lists. Everything is stored as given; no total is
 * computed and no id string is split.
 */
package com.daltavio.api.entity;

public class AccountSettlementNoticeInfo{
	/**
	 * The fields have package access and there is no declared constructor, so a new instance
	 * starts with every int at 0 and every string null.
	 */
	int id;
	int companyid;
	int shopid;
	int check_companyid;
	int check_shopid;
	int status;
	int relevance_id;
	int belong_companyid;
	/**
	 * supplier and customer are plain ints, and this class attaches no meaning to any particular
	 * value.
	 */
	int supplier;
	int customer;
	String start_date;
	String end_date;
	/**
	 * The money values are strings, so comparing the start, hippen and end amounts numerically
	 * requires parsing them first. A null or empty value passes through unchanged.
	 */
	String start_money;
	String hippen_money;
	String end_money;
	/**
	 * Each id list is held as one string and returned exactly as it was set.
	 */
	String document_account_ids;
	String pay_document_account_ids;
	String company_name;
	String check_company_name;
	String belong_company_name;
	public int getSupplier() {
		return supplier;
	}
	public void setSupplier(int supplier) {
		this.supplier = supplier;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCompanyid() {
		return companyid;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public int getShopid() {
		return shopid;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public int getCheck_companyid() {
		return check_companyid;
	}
	public void setCheck_companyid(int check_companyid) {
		this.check_companyid = check_companyid;
	}
	public int getCheck_shopid() {
		return check_shopid;
	}
	public void setCheck_shopid(int check_shopid) {
		this.check_shopid = check_shopid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getRelevance_id() {
		return relevance_id;
	}
	public void setRelevance_id(int relevance_id) {
		this.relevance_id = relevance_id;
	}
	public int getBelong_companyid() {
		return belong_companyid;
	}
	public void setBelong_companyid(int belong_companyid) {
		this.belong_companyid = belong_companyid;
	}
	public int getCustomer() {
		return customer;
	}
	public void setCustomer(int customer) {
		this.customer = customer;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getStart_money() {
		return start_money;
	}
	public void setStart_money(String start_money) {
		this.start_money = start_money;
	}
	public String getHippen_money() {
		return hippen_money;
	}
	public void setHippen_money(String hippen_money) {
		this.hippen_money = hippen_money;
	}
	public String getEnd_money() {
		return end_money;
	}
	public void setEnd_money(String end_money) {
		this.end_money = end_money;
	}
	public String getDocument_account_ids() {
		return document_account_ids;
	}
	public void setDocument_account_ids(String document_account_ids) {
		this.document_account_ids = document_account_ids;
	}
	public String getPay_document_account_ids() {
		return pay_document_account_ids;
	}
	public void setPay_document_account_ids(String pay_document_account_ids) {
		this.pay_document_account_ids = pay_document_account_ids;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getCheck_company_name() {
		return check_company_name;
	}
	public void setCheck_company_name(String check_company_name) {
		this.check_company_name = check_company_name;
	}
	public String getBelong_company_name() {
		return belong_company_name;
	}
	public void setBelong_company_name(String belong_company_name) {
		this.belong_company_name = belong_company_name;
	}
	
	
}
