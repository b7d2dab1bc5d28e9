/*
 * One goods line of a delivery document: the goods, its count and unit.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class Document_Itme implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品id
	 */
	private int itemid;
	/**
	 * 商品名称
	 */
	private String item_name;
	/**
	 * 数量
	 */
	private double item_number;
	/**
	 * 单位
	 */
	private String unitname;

	public Document_Itme() {
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public double getItem_number() {
		return item_number;
	}

	public void setItem_number(double item_number) {
		this.item_number = item_number;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
}
