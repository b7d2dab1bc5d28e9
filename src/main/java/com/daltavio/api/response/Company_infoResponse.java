/*
 * A company with its default shop and its industries (Company_infoRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Brand;
import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.Shop;

import java.util.List;

public class Company_infoResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 公司信息
	 */
	private Company company;
	/**
	 * 默认门店
	 */
	private Shop shop;
	/**
	 * 公司的行业
	 */
	private List<Brand> brandList;

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public List<Brand> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<Brand> brandList) {
		this.brandList = brandList;
	}

	@Override
	public String getResponseClassName() {
		return "company_info_select_response";
	}
}
