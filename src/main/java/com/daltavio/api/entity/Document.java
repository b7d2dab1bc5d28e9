/*
 * Serializable record of one document that involves an operating party, a delivering party and a
 * receiving party, each described by company, shop and user fields, together with status,
 * numbering, courier, totals, raw JSON text and timestamps. Every accessor stores or returns its
 * field as is, with no validation, conversion or cross-field check. Related values, such as the
 * status code and its name, stay consistent only if callers set both. The goods appear twice, as a
 * typed item list and as a detail string, and nothing here derives one from the other.
 */
package com.daltavio.api.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a member changes that value, and instances serialized before such a change can no
 * longer be read back.
 */
public class Document implements Serializable {

	
	
	/**
	 * Serializing a Document with this list set requires the list and each Document_Itme in it to
	 * be serializable too; a null list is written as null.
	 */
	private List<Document_Itme> itmeList;
	private String document_goods_detils;//单据包含商品
	/**
	 * Only this amount is numeric. The total price and goods count below are Strings, so comparing
	 * or summing them needs parsing first, and a null or unparsable value fails at that point
	 * rather than here.
	 */
	private double arrears_money;//欠款总数
	/**
	 * A plain int that stays 0 unless set; this class attaches no meaning to its values.
	 */
	private int is_first;
	/**
	 * Primitive int ids default to 0 when unset, so 0 cannot be told apart from a missing value;
	 * the same holds for every int id field below.
	 */
	private int id;//单据id
	private int operate_companyid;//操作企业id
	private String operate_company_name;//操作企业名称
	private String operate_company_logo;//操作企业图标
	private int operate_shopid;//操作门店id
	private String operate_shopname;//操作门店名称
	private int operate_userid;//操作用户id
	private String operate_realname;//操作用户真实姓名
	private String operate_mobile;//电话号码
	/**
	 * Set independently of status_name, which is not derived from it, so updating one leaves the
	 * other stale until it is set as well.
	 */
	private int document_status;//单据状态
	private String status_name;//单据状态描述
	private String document_type;//单据类型
	private String document_no;//单据编号
	private String side_documentno;//对方单据编号
	private String goods_number;//商品数量
	/**
	 * Defaults to 0 when no courier is set; the express name and phone below are separate fields
	 * and are not looked up from this id.
	 */
	private int expressid;//快递公司id
	private String express_no;//运单号码
	private String express_name;//快递名称
	/**
	 * The bean property is experss_phone, spelled as in its getter and setter, so any mapping by
	 * property name must use that spelling rather than express_phone.
	 */
	private String experss_phone;//快递电话
	
	/**
	 * Kept as text and never parsed or checked here, so its formatting and rounding are whatever
	 * the setter was given.
	 */
	private String totalprice;//总价
	/**
	 * Held as raw text and never decoded here, so malformed JSON passes through unnoticed until a
	 * consumer parses it.
	 */
	private String outstocks;//JSON字符串
	
	private int deliver_companyid;//发货企业id
	private String deliver_company_name;//发货企业名称
	private String deliver_company_logo;//发货企业图标
	private int deliver_shopid;//发货门店id
	private String deliver_shopname;//发货门店名称
	private int deliver_userid;//发货用户id
	private String deliver_realname;//发货用户真实姓名
	private String deliver_mobile;//发货用户电话号码
	
	/**
	 * Unlike the operate and deliver groups, the receiving side has no user id, real name or
	 * mobile field; receive_username is its only user field.
	 */
	private int receive_companyid;//收货企业id
	private String receive_company_name;//收货企业名称
	private String receive_company_logo;//收货企业图标
	private int receive_shopid;
	private String receive_shopname;
	private String receive_username;
	
	private String imgids;//签收图片JSON字符串
	private String back_reason;//撤销原因
	/**
	 * Each Date setter stores the caller's object itself, and its getter returns that same object,
	 * so mutating a Date obtained from a getter also changes this document's value.
	 */
	private Date consign_date;//时间
	private Date create_date;//创建时间
	private Date modify_date;//修改时间 
	private String remark;
	public double getArrears_money() {
		return arrears_money;
	}
	public void setArrears_money(double arrears_money) {
		this.arrears_money = arrears_money;
	}
	public int getIs_first() {
		return is_first;
	}
	public void setIs_first(int is_first) {
		this.is_first = is_first;
	}
	public String getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
	
	public List<Document_Itme> getItmeList() {
		// Returns the stored list itself, not a copy, so changes made through it alter this
		// document; it is null until setItmeList is called.
		return itmeList;
	}
	public void setItmeList(List<Document_Itme> itmeList) {
		this.itmeList = itmeList;
	}
	public String getDocument_goods_detils() {
		return document_goods_detils;
	}
	public void setDocument_goods_detils(String document_goods_detils) {
		this.document_goods_detils = document_goods_detils;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOperate_companyid() {
		return operate_companyid;
	}
	public void setOperate_companyid(int operate_companyid) {
		this.operate_companyid = operate_companyid;
	}
	public String getOperate_company_name() {
		return operate_company_name;
	}
	public void setOperate_company_name(String operate_company_name) {
		this.operate_company_name = operate_company_name;
	}
	public String getOperate_company_logo() {
		return operate_company_logo;
	}
	public void setOperate_company_logo(String operate_company_logo) {
		this.operate_company_logo = operate_company_logo;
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
	public int getOperate_userid() {
		return operate_userid;
	}
	public void setOperate_userid(int operate_userid) {
		this.operate_userid = operate_userid;
	}
	public String getOperate_realname() {
		return operate_realname;
	}
	public void setOperate_realname(String operate_realname) {
		this.operate_realname = operate_realname;
	}
	public String getOperate_mobile() {
		return operate_mobile;
	}
	public void setOperate_mobile(String operate_mobile) {
		this.operate_mobile = operate_mobile;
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
	public String getSide_documentno() {
		return side_documentno;
	}
	public void setSide_documentno(String side_documentno) {
		this.side_documentno = side_documentno;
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
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
	public String getExperss_phone() {
		return experss_phone;
	}
	public void setExperss_phone(String experss_phone) {
		this.experss_phone = experss_phone;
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
	public int getDeliver_userid() {
		return deliver_userid;
	}
	public void setDeliver_userid(int deliver_userid) {
		this.deliver_userid = deliver_userid;
	}
	public String getDeliver_realname() {
		return deliver_realname;
	}
	public void setDeliver_realname(String deliver_realname) {
		this.deliver_realname = deliver_realname;
	}
	public String getDeliver_mobile() {
		return deliver_mobile;
	}
	public void setDeliver_mobile(String deliver_mobile) {
		this.deliver_mobile = deliver_mobile;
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
	public String getReceive_shopname() {
		return receive_shopname;
	}
	public void setReceive_shopname(String receive_shopname) {
		this.receive_shopname = receive_shopname;
	}
	public String getImgids() {
		return imgids;
	}
	public void setImgids(String imgids) {
		this.imgids = imgids;
	}
	public String getBack_reason() {
		return back_reason;
	}
	public void setBack_reason(String back_reason) {
		this.back_reason = back_reason;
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
	public Date getModify_date() {
		return modify_date;
	}
	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
