/*
 * The default logistics company of a company (LogisticsDefaultResponse), filled into the document screens.
 */
package com.daltavio.api.entity;

public class Express {

	/**
	 * 物流公司id
	 */
	private int expressid;
	/**
	 * 物流公司名称
	 */
	private String express_name;

	public Express() {
	}

	public int getExpressid() {
		return expressid;
	}

	public void setExpressid(int expressid) {
		this.expressid = expressid;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
}
