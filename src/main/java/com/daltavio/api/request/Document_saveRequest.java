/*
 * 发货单新增请求：发货门店、收货方、日期、货物、金额、出库单号、物流和图片。
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Document_saveResponse;

import java.util.Date;

public class Document_saveRequest extends HeimaRequest {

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
	 * 货物明细JSON
	 */
	private String goodsdetails;

	/**
	 * 是否首次往来
	 */
	private int is_first;

	/**
	 * 期初欠款
	 */
	private double begin_money;

	public Document_saveRequest() {
		super();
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

	public String getGoodsdetails() {
		return goodsdetails;
	}

	public void setGoodsdetails(String goodsdetails) {
		this.goodsdetails = goodsdetails;
	}

	public int getIs_first() {
		return is_first;
	}

	public void setIs_first(int is_first) {
		this.is_first = is_first;
	}

	public double getBegin_money() {
		return begin_money;
	}

	public void setBegin_money(double begin_money) {
		this.begin_money = begin_money;
	}

	@Override
	public String getApiMethodName() {
		return "action.documentaction.deliver_document_save";
	}

	@Override
	public Class getResponseClass() {
		return Document_saveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
