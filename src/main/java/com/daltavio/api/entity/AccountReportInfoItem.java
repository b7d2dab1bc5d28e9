/*
 * Holds one report line for a shop against a counterparty company and shop, with opening and
 * closing balances plus two amounts, money and deal_money. All values are stored as given and
 * nothing is computed.
 */
package com.daltavio.api.entity;

public class AccountReportInfoItem{
	private int shopid;
	private int account_shopid;
	private String account_companyname;
	private String account_shopname;
	private double before_arrears;//期初余额
	private double money;
	private double deal_money;
	private double cumul_arrears;//期末余额
	
	public AccountReportInfoItem(){
		
	}
	/**
	 * Sets only shopid; the other fields keep their defaults, 0 for numbers and null for names,
	 * until they are set.
	 */
	public AccountReportInfoItem(int shopid) {
		super();
		this.shopid = shopid;
	}
	public int getShopid() {
		return shopid;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public int getAccount_shopid() {
		return account_shopid;
	}
	public void setAccount_shopid(int account_shopid) {
		this.account_shopid = account_shopid;
	}
	public String getAccount_companyname() {
		return account_companyname;
	}
	public void setAccount_companyname(String account_companyname) {
		this.account_companyname = account_companyname;
	}
	public String getAccount_shopname() {
		return account_shopname;
	}
	public void setAccount_shopname(String account_shopname) {
		this.account_shopname = account_shopname;
	}
	public double getBefore_arrears() {
		return before_arrears;
	}
	public void setBefore_arrears(double before_arrears) {
		this.before_arrears = before_arrears;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getDeal_money() {
		return deal_money;
	}
	public void setDeal_money(double deal_money) {
		this.deal_money = deal_money;
	}
	public double getCumul_arrears() {
		return cumul_arrears;
	}
	public void setCumul_arrears(double cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}

	
	
}
