/*
 * 物流公司修改请求：按物流id改名称、联系电话和是否默认。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ExpressUpdateResponse;

public class ExpressUpdateRequest extends HeimaRequest {

	/**
	 * 物流id
	 */
	private int expressid;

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

	public ExpressUpdateRequest(int expressid, String express_name, String phone, int is_default) {
		super();
		this.expressid = expressid;
		this.express_name = express_name;
		this.phone = phone;
		this.is_default = is_default;
	}

	public int getExpressid() {
		return expressid;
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
		return "action.expressaction.company_express_update";
	}

	@Override
	public Class getResponseClass() {
		return ExpressUpdateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
