/*
 * The company of the logged-in user: names, person in charge, region, brands and logo.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class Company implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 公司名称
	 */
	private String company_name;
	/**
	 * 负责人
	 */
	private String charge_name;
	/**
	 * 负责人电话
	 */
	private String charge_mobile;
	/**
	 * 注册手机
	 */
	private String regist_mobile;
	/**
	 * 省id
	 */
	private int provinceid;
	/**
	 * 省
	 */
	private String province_name;
	/**
	 * 市id
	 */
	private int cityid;
	/**
	 * 市
	 */
	private String city_name;
	/**
	 * 区id
	 */
	private int districtid;
	/**
	 * 区
	 */
	private String district_name;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 公司logo路径
	 */
	private String logo;
	/**
	 * 经营品牌
	 */
	private String company_brands;
	/**
	 * 所属行业
	 */
	private String brand_name;
	/**
	 * 公司简介
	 */
	private String company_info;
	/**
	 * 二维码图片路径
	 */
	private String qrcode;

	public Company() {
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCharge_name() {
		return charge_name;
	}

	public void setCharge_name(String charge_name) {
		this.charge_name = charge_name;
	}

	public String getCharge_mobile() {
		return charge_mobile;
	}

	public void setCharge_mobile(String charge_mobile) {
		this.charge_mobile = charge_mobile;
	}

	public String getRegist_mobile() {
		return regist_mobile;
	}

	public void setRegist_mobile(String regist_mobile) {
		this.regist_mobile = regist_mobile;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCompany_brands() {
		return company_brands;
	}

	public void setCompany_brands(String company_brands) {
		this.company_brands = company_brands;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCompany_info() {
		return company_info;
	}

	public void setCompany_info(String company_info) {
		this.company_info = company_info;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
}
