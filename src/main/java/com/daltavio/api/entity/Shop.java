/*
 * A shop (门店/单位) of a company: person in charge, receiver, payee, region and addresses.
 */
package com.daltavio.api.entity;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 门店id
	 */
	private int shopid;
	/**
	 * 门店名称
	 */
	private String shopname;
	/**
	 * 负责人
	 */
	private String charge_name;
	/**
	 * 负责人电话
	 */
	private String charge_mobile;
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
	 * 邮箱
	 */
	private String email;
	/**
	 * 传真
	 */
	private String fax;
	/**
	 * 简介
	 */
	private String description;
	/**
	 * 是否默认门店 1是
	 */
	private int is_default;
	/**
	 * 该门店的权限（角色编辑时填入）
	 */
	private List<Permission> shopChildPermission;

	public Shop() {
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public List<Permission> getShopChildPermission() {
		return shopChildPermission;
	}

	public void setShopChildPermission(List<Permission> shopChildPermission) {
		this.shopChildPermission = shopChildPermission;
	}
}
