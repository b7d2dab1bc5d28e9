/*
 * 物流公司新增请求：名称、联系电话和是否默认。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Express_saveResponse;

public class Express_saveRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 物流名称
	 */
	private String express_name;

	/**
	 * 联系电话
	 */
	private String phone;

	/**
	 * 是否默认 1是 0否
	 */
	private int is_default;

	public Express_saveRequest(int companyid, String express_name, String phone, int is_default) {
		super();
		this.companyid = companyid;
		this.express_name = express_name;
		this.phone = phone;
		this.is_default = is_default;
	}

	public int getCompanyid() {
		return companyid;
	}

	public String getExpress_name() {
		return express_name;
	}

	public String getPhone() {
		return phone;
	}

	public int getIs_default() {
		return is_default;
	}

	@Override
	public String getApiMethodName() {
		return "action.expressaction.company_express_save";
	}

	@Override
	public Class getResponseClass() {
		return Express_saveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
