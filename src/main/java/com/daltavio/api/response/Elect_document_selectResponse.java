/*
 * Gathers the detail of one document into a flat data holder. It keeps numeric ids and a status,
 * three dates, four double amounts plus arrears_money, and company, shop and user names for the
 * deliver and receive sides. It also holds express fields, several free-text fields and a list of
 * Document_Itme rows. Each getter and setter stores and returns its value as given, with no
 * validation and no derived values. Nothing here keeps the amounts consistent with each other or
 * with the item list. getResponseClassName always returns company_elect_document_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Document_Itme;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 出库单详情返回
 */
public class Elect_document_selectResponse extends HeimaResponse implements Serializable{
	/**
	 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
	 * adding, removing or retyping any field here changes that identifier.
	 */
	private int documentid;
	
	/**
	 * Held apart from deliver_documentNo further down; the two numbers are set independently and
	 * never compared.
	 */
	private String receive_documentNo;

	/**
	 * The company ids are primitive ints, so a response built without them reports 0 rather than
	 * null, and an unset id cannot be told apart from id 0.
	 */
	private int deliver_companyid;
	private int receive_companyid;
	/**
	 * Stored as a raw int with no range check, so whatever code the setter receives is kept; it
	 * stays 0 if never set.
	 */
	private int document_status;
	/**
	 * Text, unlike the int document_status, so no fixed set of values is enforced.
	 */
	private String document_type;

	/**
	 * The dates are mutable java.util.Date objects held by reference, and the getters return that
	 * same instance, so changing a returned Date changes this response.
	 */
	private Date consign_date;
	private Date receive_date;
	private Date create_date;

	/**
	 * Money values are doubles that default to 0.0 and carry binary rounding: for example, 0.1 +
	 * 0.2 summed by a caller gives 0.30000000000000004, not 0.3.
	 */
	private double totalprice;
	private double before_arrears;
	private double then_happen;
	private double cumul_arrears;

	private String deliver_companyName;
	private String receive_companyName;

	private String deliver_shopName;
	private String deliver_username;

	private String receive_shopName;
	private String receive_username;

	private String express_name;
	private String express_no;

	/**
	 * A separate amount from the three arrears fields above; no code here links it to them.
	 */
	private double arrears_money;

	/**
	 * Held as text rather than a number type, so any formatting in the value is kept exactly as
	 * given.
	 */
	private String goods_number;
	private  int is_first;

	/**
	 * One string; nothing in this class splits it into separate ids.
	 */
	private String imgids  ;

	private String back_reason;

	private String deliver_documentNo;
	private String handler_username;

	private String relea_username;
	private String outstocks;

	/**
	 * Null until set, and returned by reference when read.
	 */
	private List<Document_Itme> itmeList;

	public String getOutstocks() {
		return outstocks;
	}

	public void setOutstocks(String outstocks) {
		this.outstocks = outstocks;
	}

	/**
	 * The accessors for arrears_money are split by the deliver_companyid accessors, but they still
	 * form one bean property named arrears_money.
	 */
	public double getArrears_money() {
		return arrears_money;
	}

	public int getDeliver_companyid() {
		return deliver_companyid;
	}

	public void setDeliver_companyid(int deliver_companyid) {
		this.deliver_companyid = deliver_companyid;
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

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	/**
	 * Bean introspection derives property names from these accessor names, so getDocument_status
	 * maps to a property named document_status, matching the field.
	 */
	public int getDocument_status() {
		return document_status;
	}

	public void setDocument_status(int document_status) {
		this.document_status = document_status;
	}

	public String getDocument_type() {
		return document_type;
	}

	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}

	public Date getConsign_date() {
		return consign_date;
	}

	public void setConsign_date(Date consign_date) {
		this.consign_date = consign_date;
	}

	public Date getReceive_date() {
		return receive_date;
	}

	public void setReceive_date(Date receive_date) {
		this.receive_date = receive_date;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	public String getDeliver_companyName() {
		return deliver_companyName;
	}

	public void setDeliver_companyName(String deliver_companyName) {
		this.deliver_companyName = deliver_companyName;
	}

	public String getDeliver_shopName() {
		return deliver_shopName;
	}

	public void setDeliver_shopName(String deliver_shopName) {
		this.deliver_shopName = deliver_shopName;
	}

	public String getDeliver_username() {
		return deliver_username;
	}

	public void setDeliver_username(String deliver_username) {
		this.deliver_username = deliver_username;
	}

	public String getReceive_companyName() {
		return receive_companyName;
	}

	public void setReceive_companyName(String receive_companyName) {
		this.receive_companyName = receive_companyName;
	}

	public String getReceive_shopName() {
		return receive_shopName;
	}

	public void setReceive_shopName(String receive_shopName) {
		this.receive_shopName = receive_shopName;
	}

	public String getReceive_username() {
		return receive_username;
	}

	public void setReceive_username(String receive_username) {
		this.receive_username = receive_username;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getExpress_no() {
		return express_no;
	}

	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}

	public double getBefore_arrears() {
		return before_arrears;
	}

	public void setBefore_arrears(double before_arrears) {
		this.before_arrears = before_arrears;
	}

	public double getThen_happen() {
		return then_happen;
	}

	public void setThen_happen(double then_happen) {
		this.then_happen = then_happen;
	}

	public double getCumul_arrears() {
		return cumul_arrears;
	}

	public void setCumul_arrears(double cumul_arrears) {
		this.cumul_arrears = cumul_arrears;
	}

	public String getDeliver_documentNo() {
		return deliver_documentNo;
	}

	public void setDeliver_documentNo(String deliver_documentNo) {
		this.deliver_documentNo = deliver_documentNo;
	}

	public String getReceive_documentNo() {
		return receive_documentNo;
	}

	public void setReceive_documentNo(String receive_documentNo) {
		this.receive_documentNo = receive_documentNo;
	}

	public String getHandler_username() {
		return handler_username;
	}

	public void setHandler_username(String handler_username) {
		this.handler_username = handler_username;
	}

	public String getRelea_username() {
		return relea_username;
	}

	public void setRelea_username(String relea_username) {
		this.relea_username = relea_username;
	}

	/**
	 * Returns the held list itself, so changes a caller makes to it show up in this response.
	 */
	public List<Document_Itme> getItmeList() {
		return itmeList;
	}

	public void setItmeList(List<Document_Itme> itmeList) {
		this.itmeList = itmeList;
	}

	public int getReceive_companyid() {
		return receive_companyid;
	}

	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}

	@Override
	public String getResponseClassName() {
		return "company_elect_document_response";
	}
}
