/*
 * 商品新增请求：商品名称和单位。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Doods_saveResponse;

public class Doods_saveRequesr extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 商品名称
	 */
	private String detail_name;

	/**
	 * 单位
	 */
	private String unit_name;

	public Doods_saveRequesr(int companyid, String detail_name, String unit_name) {
		super();
		this.companyid = companyid;
		this.detail_name = detail_name;
		this.unit_name = unit_name;
	}

	public int getCompanyid() {
		return companyid;
	}

	public String getDetail_name() {
		return detail_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	@Override
	public String getApiMethodName() {
		return "action.goodsaction.company_goods_save";
	}

	@Override
	public Class getResponseClass() {
		return Doods_saveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
