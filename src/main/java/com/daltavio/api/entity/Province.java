/*
 * A province of the region list.
 */
package com.daltavio.api.entity;

public class Province {

	/**
	 * 省份id
	 */
	private int provinceid;
	/**
	 * 省份名称
	 */
	private String province_name;

	public Province() {
	}

	public int getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
}
