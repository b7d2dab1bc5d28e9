/*
 * 单据收货确认请求：收货方确认一张发给本公司的单据。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_receiveResponse;

public class Document_receiveRequest extends HeimaRequest {

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 用户id
	 */
	private int userid;

	/**
	 * 单据id
	 */
	private int documentid;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 是否有期初金额
	 */
	private int is_first;

	public Document_receiveRequest(int companyid, int userid, int documentid, String remark, int is_first) {
		super();
		this.companyid = companyid;
		this.userid = userid;
		this.documentid = documentid;
		this.remark = remark;
		this.is_first = is_first;
	}

	public int getCompanyid() {
		return companyid;
	}

	public int getUserid() {
		return userid;
	}

	public int getDocumentid() {
		return documentid;
	}

	public String getRemark() {
		return remark;
	}

	public int getIs_first() {
		return is_first;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.document_receive";
	}

	@Override
	public Class getResponseClass() {
		return Document_receiveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
