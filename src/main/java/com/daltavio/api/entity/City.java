/*
 * A city of the region list, chosen after a province.
 */
package com.daltavio.api.entity;

public class City {

	/**
	 * 城市id
	 */
	private int cityid;
	/**
	 * 城市名称
	 */
	private String city_name;

	public City() {
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
