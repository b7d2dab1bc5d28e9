/*
 * A goods entry (商品) of the company, picked into delivery documents.
 */
package com.daltavio.api.entity;

public class Goods {

	/**
	 * 商品id
	 */
	private int id;
	/**
	 * 商品名称
	 */
	private String detail_name;
	/**
	 * 单位
	 */
	private String unit_name;

	public Goods() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDetail_name() {
		return detail_name;
	}

	public void setDetail_name(String detail_name) {
		this.detail_name = detail_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
}
