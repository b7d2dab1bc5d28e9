/*
 * An industry (行业) from the system brand list; a company names the one it belongs to.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class Brand implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 行业名称
	 */
	private String brand_name;

	public Brand() {
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
}
