/*
 * Plain data holder for a document as seen from the receiving side. Every field it declares has a
 * field of the same name and type in Document, so copying properties by name from a Document fills
 * all of them, while Document's item list, courier, amount owed, image and modify-date fields are
 * left behind. Accessors only store and return values, with no checks or conversions.
 */
package com.daltavio.api.entity;

import java.util.Date;

/**
 * Does not implement Serializable, so Java object serialization throws NotSerializableException
 * for it, unlike Document; mappers that work by reflection are unaffected.
 */
public class Document_receive {
	
	/**
	 * A primitive int, so an unset id reads as 0 and cannot be told apart from an explicit 0; the
	 * same applies to the other int ids and to document_status.
	 */
	private int id;//单据id
	private int operate_shopid;//操作门店id
	private String operate_shopname;//操作门店名称
	private String operate_realname;//操作用户真实姓名
	/**
	 * Raw text that is never parsed here; Document keeps this same string next to its typed item
	 * list, but this class keeps only the string.
	 */
	private String document_goods_detils;//多个商品JSON
	private int document_status;//单据状态
	/**
	 * Not derived from document_status; the two agree only if whoever fills this object sets both.
	 */
	private String status_name;//单据状态描述
	private String document_type;//单据类型
	private String document_no;//单据编号
	/**
	 * A String rather than a number, so sorting or summing totals needs parsing, and a null or
	 * non-numeric value fails only at that point.
	 */
	private String totalprice;//总价
	private String outstocks;//JSON字符串
	
	private int deliver_companyid;//发货企业id
	private String deliver_company_name;//发货企业名称
	private String deliver_company_logo;//发货企业图标
	private int deliver_shopid;//发货门店id
	private String deliver_shopname;//发货门店名称
	
	private int receive_companyid;//收货企业id
	private String receive_company_name;//收货企业名称
	private String receive_company_logo;//收货企业图标
	/**
	 * The only shop field on the receiving side here; there is no receive shop id, although
	 * Document has one.
	 */
	private String receive_shopname;//收货门店名称
	
	/**
	 * Both dates are stored and returned as the very Date objects the caller passed in, so
	 * mutating a returned Date changes this object.
	 */
	private Date consign_date;//时间
	private Date create_date;//创建时间
	
	public String getReceive_shopname() {
		return receive_shopname;
	}
	public void setReceive_shopname(String receive_shopname) {
		this.receive_shopname = receive_shopname;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOperate_shopid() {
		return operate_shopid;
	}
	public void setOperate_shopid(int operate_shopid) {
		this.operate_shopid = operate_shopid;
	}
	public String getOperate_shopname() {
		return operate_shopname;
	}
	public void setOperate_shopname(String operate_shopname) {
		this.operate_shopname = operate_shopname;
	}
	public String getOperate_realname() {
		return operate_realname;
	}
	public void setOperate_realname(String operate_realname) {
		this.operate_realname = operate_realname;
	}
	
	public String getDocument_goods_detils() {
		return document_goods_detils;
	}
	public void setDocument_goods_detils(String document_goods_detils) {
		this.document_goods_detils = document_goods_detils;
	}
	public int getDocument_status() {
		return document_status;
	}
	public void setDocument_status(int document_status) {
		this.document_status = document_status;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public String getDocument_type() {
		return document_type;
	}
	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}
	public String getDocument_no() {
		return document_no;
	}
	public void setDocument_no(String document_no) {
		this.document_no = document_no;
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
	public int getDeliver_companyid() {
		return deliver_companyid;
	}
	public void setDeliver_companyid(int deliver_companyid) {
		this.deliver_companyid = deliver_companyid;
	}
	public String getDeliver_company_name() {
		return deliver_company_name;
	}
	public void setDeliver_company_name(String deliver_company_name) {
		this.deliver_company_name = deliver_company_name;
	}
	public String getDeliver_company_logo() {
		return deliver_company_logo;
	}
	public void setDeliver_company_logo(String deliver_company_logo) {
		this.deliver_company_logo = deliver_company_logo;
	}
	public int getDeliver_shopid() {
		return deliver_shopid;
	}
	public void setDeliver_shopid(int deliver_shopid) {
		this.deliver_shopid = deliver_shopid;
	}
	public String getDeliver_shopname() {
		return deliver_shopname;
	}
	public void setDeliver_shopname(String deliver_shopname) {
		this.deliver_shopname = deliver_shopname;
	}
	public int getReceive_companyid() {
		return receive_companyid;
	}
	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}
	public String getReceive_company_name() {
		return receive_company_name;
	}
	public void setReceive_company_name(String receive_company_name) {
		this.receive_company_name = receive_company_name;
	}
	public String getReceive_company_logo() {
		return receive_company_logo;
	}
	public void setReceive_company_logo(String receive_company_logo) {
		this.receive_company_logo = receive_company_logo;
	}
	
	public Date getConsign_date() {
		return consign_date;
	}
	public void setConsign_date(Date consign_date) {
		this.consign_date = consign_date;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	
	
}
