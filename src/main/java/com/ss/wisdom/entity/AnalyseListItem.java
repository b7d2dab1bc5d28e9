package com.ss.wisdom.entity;

/**
 * 分析页表格的一行（AnalyseActivity）：店铺、期初、货物金额、收付款、结余
 */
public class AnalyseListItem {
	private String name;// 店铺
	private String date;// 期初
	private String domoney;// 货物金额
	private String money;// 收付款
	private String overmoney;// 结余

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDomoney() {
		return domoney;
	}

	public void setDomoney(String domoney) {
		this.domoney = domoney;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOvermoney() {
		return overmoney;
	}

	public void setOvermoney(String overmoney) {
		this.overmoney = overmoney;
	}
}
