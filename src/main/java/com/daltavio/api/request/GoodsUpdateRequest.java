/*
 * Carries detailid, companyid, detail_name and unit_name for the API method
 * action.goodsaction.company_goods_update, replying as GoodsUpdateResponse. All four values are
 * set by the one constructor and can be replaced through the setters.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.GoodsUpdateResponse;

public class GoodsUpdateRequest extends HeimaRequest {

	@Override
	public String getApiMethodName() {
		return "action.goodsaction.company_goods_update";
	}

	private int detailid;

	private int companyid;

	private String detail_name;

	private String unit_name;

	/**
	 * The two ints come first, detailid then companyid, followed by the two strings. The strings
	 * are stored as given, so null or empty names pass through, because check is empty.
	 */
	public GoodsUpdateRequest(int detailid, int companyid, String detail_name,
			String unit_name) {
		super();
		this.detailid = detailid;
		this.companyid = companyid;
		this.detail_name = detail_name;
		this.unit_name = unit_name;
	}

	public int getDetailid() {
		return detailid;
	}

	public void setDetailid(int detailid) {
		this.detailid = detailid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getDetail_name() {
		return detail_name;
	}

	public void setDetail_name(String detail_name) {
		this.detail_name = detail_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	@Override
	public Class getResponseClass() {
		return GoodsUpdateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {

	}

}
