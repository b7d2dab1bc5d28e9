/*
 * Adds a shop to the company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ShopSaveResponse;

public class ShopSaveRequest extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 负责人
	 */
	private String charge_name;
	/**
	 * 负责人电话
	 */
	private String charge_mobile;
	/**
	 * 门店名称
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
	 * 市id
	 */
	private int cityid;
	/**
	 * 区id
	 */
	private int districtid;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 收货地址
	 */
	private String receive_address;
	/**
	 * 传真
	 */
	private String fax;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 简介
	 */
	private String description;

	public ShopSaveRequest(int companyid, String charge_name,
			String charge_mobile, String shopname, String receive_name,
			String receive_mobile, String payee_name, String payee_mobile,
			int provinceid, int cityid, int districtid, String address,
			String receive_address, String fax, String email, String description) {
		super();
		this.companyid = companyid;
		this.charge_name = charge_name;
		this.charge_mobile = charge_mobile;
		this.shopname = shopname;
		this.receive_name = receive_name;
		this.receive_mobile = receive_mobile;
		this.payee_name = payee_name;
		this.payee_mobile = payee_mobile;
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.districtid = districtid;
		this.address = address;
		this.receive_address = receive_address;
		this.fax = fax;
		this.email = email;
		this.description = description;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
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

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public int getDistrictid() {
		return districtid;
	}

	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceive_address() {
		return receive_address;
	}

	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getApiMethodName() {
		return "action.shopaction.company_shop_save";
	}

	@Override
	public Class getResponseClass() {
		return ShopSaveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
