/*
 * A logistics company (物流公司) kept by a company for its delivery documents.
 */
package com.daltavio.api.entity;

public class Companyexpress {

	/**
	 * 物流公司id
	 */
	private int id;
	/**
	 * 物流公司名称
	 */
	private String express_name;
	/**
	 * 物流公司电话
	 */
	private String phone;
	/**
	 * 是否默认 1是
	 */
	private String is_default;

	public Companyexpress() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
