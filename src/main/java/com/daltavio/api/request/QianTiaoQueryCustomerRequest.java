/*
 * 客户欠条查询请求：对方欠本公司的凭证，可按门店和对方单位名称筛选。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.QianTiaoQueryCustomerResponse;

public class QianTiaoQueryCustomerRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 门店id 多个以逗号分隔
	 */
	private String shopids;

	/**
	 * 对方单位名称
	 */
	private String company_name;

	/**
	 * 用户id
	 */
	private int userid;

	public QianTiaoQueryCustomerRequest(int companyid, String shopids, String company_name, int userid) {
		super();
		this.companyid = companyid;
		this.shopids = shopids;
		this.company_name = company_name;
		this.userid = userid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public String getShopids() {
		return shopids;
	}

	public String getCompany_name() {
		return company_name;
	}

	public int getUserid() {
		return userid;
	}

	@Override
	public String getApiMethodName() {
		return "action.arrearsaction.company_be_in_arrears_query";
	}

	@Override
	public Class getResponseClass() {
		return QianTiaoQueryCustomerResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
