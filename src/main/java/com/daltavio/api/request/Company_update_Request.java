/*
 * Changes the details of a company and of its default shop.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Company_update_Response;

public class Company_update_Request extends HeimaRequest {
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 公司logo路径
	 */
	private String company_logo;
	/**
	 * 公司名称
	 */
	private String company_name;
	/**
	 * 公司简介
	 */
	private String company_info;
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
	 * 邮箱
	 */
	private String email;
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
	 * 经营品牌
	 */
	private String company_brand;
	/**
	 * 所属行业
	 */
	private String brands_name;
	/**
	 * 收货地址
	 */
	private String receive_adress;

	public Company_update_Request() {
	}

	public Company_update_Request(int companyid, String company_logo,
			String company_name, String company_info, String receive_name,
			String receive_mobile, String payee_name, String payee_mobile,
			String email, int provinceid, int cityid, int districtid,
			String address, String company_brand, String brands_name) {
		super();
		this.companyid = companyid;
		this.company_logo = company_logo;
		this.company_name = company_name;
		this.company_info = company_info;
		this.receive_name = receive_name;
		this.receive_mobile = receive_mobile;
		this.payee_name = payee_name;
		this.payee_mobile = payee_mobile;
		this.email = email;
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.districtid = districtid;
		this.address = address;
		this.company_brand = company_brand;
		this.brands_name = brands_name;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getCompany_logo() {
		return company_logo;
	}

	public void setCompany_logo(String company_logo) {
		this.company_logo = company_logo;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_info() {
		return company_info;
	}

	public void setCompany_info(String company_info) {
		this.company_info = company_info;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getCompany_brand() {
		return company_brand;
	}

	public void setCompany_brand(String company_brand) {
		this.company_brand = company_brand;
	}

	public String getBrands_name() {
		return brands_name;
	}

	public void setBrands_name(String brands_name) {
		this.brands_name = brands_name;
	}

	public String getReceive_adress() {
		return receive_adress;
	}

	public void setReceive_adress(String receive_adress) {
		this.receive_adress = receive_adress;
	}

	@Override
	public String getApiMethodName() {
		return "action.companyaction.company_info_update";
	}

	@Override
	public Class getResponseClass() {
		return Company_update_Response.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
