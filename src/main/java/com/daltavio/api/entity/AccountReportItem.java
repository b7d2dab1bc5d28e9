/*
 * Holds one per-shop report line: shop id and name, opening and closing arrears, and two amounts,
 * money and deal_money. The values are only stored.
 */
package com.daltavio.api.entity;

public class AccountReportItem{
	private int shopid;
	private String shopname;
	private double before_arrears;
	private double money;
	private double deal_money;
	public AccountReportItem(){
		
	}
	public int getShopid() {
		return shopid;
	}
	public AccountReportItem(int shopid) {
		super();
		this.shopid = shopid;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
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
	/**
	 * Although it is declared among the methods, this is an ordinary instance field: it starts at
	 * 0.0 like the others, and neither constructor sets it.
	 */
	private double cumul_arrears;
	public double getCumul_arrears() {
		return cumul_arrears;
	}
	public void setCumul_arrears(double cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}
	
	
	
}
