/*
 * The system list of industries (BrandQueryRequest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Brand;

import java.util.List;

public class BrandQueryResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 行业列表
	 */
	private List<Brand> brandList;

	public List<Brand> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<Brand> brandList) {
		this.brandList = brandList;
	}

	@Override
	public String getResponseClassName() {
		return "brand_list_response";
	}
}
