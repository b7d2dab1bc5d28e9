/*
 * A customer (联系单位) of the company: its details, its default shop with receiver and payee, and its group.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class CustomerCompany implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 客户公司id
	 */
	private int companyid;
	/**
	 * 公司名称
	 */
	private String company_name;
	/**
	 * 公司logo路径
	 */
	private String logo;
	/**
	 * 负责人
	 */
	private String charge_name;
	/**
	 * 负责人电话
	 */
	private String charge_mobile;
	/**
	 * 省
	 */
	private String province_name;
	/**
	 * 市
	 */
	private String city_name;
	/**
	 * 区
	 */
	private String district_name;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 邮箱
	 */
	private String email;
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
	 * 默认门店id
	 */
	private int shopid;
	/**
	 * 默认门店名称
	 */
	private String shopname;
	/**
	 * 收货人
	 */
	private String receive_name;
	/**
	 * 收货人电话
	 */
	private String receive_mobile;
	/**
	 * 收货地址
	 */
	private String receive_address;
	/**
	 * 收款人
	 */
	private String payee_name;
	/**
	 * 收款人电话
	 */
	private String payee_mobile;
	/**
	 * 分组id
	 */
	private int groupid;
	/**
	 * 分组名称
	 */
	private String group_name;

	public CustomerCompany() {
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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public int getShopid() {
		return shopid;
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

	public String getReceive_name() {
		return receive_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public String getReceive_mobile() {
		return receive_mobile;
	}

	public void setReceive_mobile(String receive_mobile) {
		this.receive_mobile = receive_mobile;
	}

	public String getReceive_address() {
		return receive_address;
	}

	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}

	public String getPayee_name() {
		return payee_name;
	}

	public void setPayee_name(String payee_name) {
		this.payee_name = payee_name;
	}

	public String getPayee_mobile() {
		return payee_mobile;
	}

	public void setPayee_mobile(String payee_mobile) {
		this.payee_mobile = payee_mobile;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
}
