/*
 * 退货单修改请求：参数与发货单修改相同。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_back_updateResponse;

import java.util.Date;

public class Document_back_updateRequest extends HeimaRequest {

	/**
	 * 单据id
	 */
	private int documentid;

	/**
	 * 单据类型
	 */
	private int document_type;

	/**
	 * 公司id
	 */
	private int companyid;

	/**
	 * 发货门店id
	 */
	private int shopid;

	/**
	 * 用户id
	 */
	private int userid;

	/**
	 * 物流公司id
	 */
	private int expressid;

	/**
	 * 物流单号
	 */
	private String express_no;

	/**
	 * 金额
	 */
	private String totalprice;

	/**
	 * 出库单号
	 */
	private String outstocks;

	/**
	 * 图片id 多个以逗号分隔
	 */
	private String imgids;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 收货公司id
	 */
	private int receive_companyid;

	/**
	 * 收货门店id
	 */
	private int receive_shopid;

	/**
	 * 收货人
	 */
	private String receive_username;

	/**
	 * 包裹件数
	 */
	private String goods_number;

	/**
	 * 发货日期
	 */
	private Date consign_date;

	/**
	 * 货物是否有变化 1有变化
	 */
	private int goosdetails_update;

	/**
	 * 货物明细JSON
	 */
	private String goodsdetails;

	/**
	 * 期初欠款
	 */
	private double begin_money;

	/**
	 * 期初欠款是否有变化 1有变化
	 */
	private int begin_isUpdate;

	public Document_back_updateRequest() {
		super();
	}

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	public int getDocument_type() {
		return document_type;
	}

	public void setDocument_type(int document_type) {
		this.document_type = document_type;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getExpressid() {
		return expressid;
	}

	public void setExpressid(int expressid) {
		this.expressid = expressid;
	}

	public String getExpress_no() {
		return express_no;
	}

	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getOutstocks() {
		return outstocks;
	}

	public void setOutstocks(String outstocks) {
		this.outstocks = outstocks;
	}

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getReceive_companyid() {
		return receive_companyid;
	}

	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}

	public int getReceive_shopid() {
		return receive_shopid;
	}

	public void setReceive_shopid(int receive_shopid) {
		this.receive_shopid = receive_shopid;
	}

	public String getReceive_username() {
		return receive_username;
	}

	public void setReceive_username(String receive_username) {
		this.receive_username = receive_username;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public Date getConsign_date() {
		return consign_date;
	}

	public void setConsign_date(Date consign_date) {
		this.consign_date = consign_date;
	}

	public int getGoosdetails_update() {
		return goosdetails_update;
	}

	public void setGoosdetails_update(int goosdetails_update) {
		this.goosdetails_update = goosdetails_update;
	}

	public String getGoodsdetails() {
		return goodsdetails;
	}

	public void setGoodsdetails(String goodsdetails) {
		this.goodsdetails = goodsdetails;
	}

	public double getBegin_money() {
		return begin_money;
	}

	public void setBegin_money(double begin_money) {
		this.begin_money = begin_money;
	}

	public int getBegin_isUpdate() {
		return begin_isUpdate;
	}

	public void setBegin_isUpdate(int begin_isUpdate) {
		this.begin_isUpdate = begin_isUpdate;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.back_document_update";
	}

	@Override
	public Class getResponseClass() {
		return Document_back_updateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
