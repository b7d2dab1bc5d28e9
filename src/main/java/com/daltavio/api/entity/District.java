/*
 * A district (县/区) of the region list, chosen after a city.
 */
package com.daltavio.api.entity;

public class District {

	/**
	 * 区县id
	 */
	private int districtid;
	/**
	 * 区县名称
	 */
	private String district_name;

	public District() {
	}

	public int getDistrictid() {
		return districtid;
	}

	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}
}
