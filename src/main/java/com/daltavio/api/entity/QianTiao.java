/*
 * Holds one QianTiao record as a mutable bean of numbers and text, with no logic beyond getters
 * and setters. Its fields have no access modifier, so any class in the same package can read or
 * write them directly and bypass the setters.
 */
package com.daltavio.api.entity;

/**
 * 欠条实体类
 */
public class QianTiao {
	/**
	 * The ids do not share one type: g_cid is an int, while l_cid and both shop ids are Strings,
	 * so copying between them needs a conversion.
	 */
	int g_cid;
	String g_shopid;
	String g_shopname;
	String g_company_name;
	String l_cid;
	String l_shopid;
	String l_shopname;
	String l_company_name;
	String trad_type;
	String f_no;
	String s_no;
	String file_path;
	/**
	 * tid is an int and reads 0 until set.
	 */
	int tid;
	/**
	 * The money fields are Strings, so nothing is parsed or summed here: total_money is never
	 * computed from q_money and b_money, and each may hold any text or null.
	 */
	String q_money;
	String b_money;
	String total_money;
	/**
	 * create_date is free text, unlike the Date fields in PayInfo and PayItem; its format is
	 * whatever the caller sets.
	 */
	String create_date;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getG_cid() {
		return g_cid;
	}

	public void setG_cid(int g_cid) {
		this.g_cid = g_cid;
	}

	public String getG_company_name() {
		return g_company_name;
	}

	public void setG_company_name(String g_company_name) {
		this.g_company_name = g_company_name;
	}

	public String getG_shopid() {
		return g_shopid;
	}

	public void setG_shopid(String g_shopid) {
		this.g_shopid = g_shopid;
	}

	public String getG_shopname() {
		return g_shopname;
	}

	public void setG_shopname(String g_shopname) {
		this.g_shopname = g_shopname;
	}

	public String getL_cid() {
		return l_cid;
	}

	public void setL_cid(String l_cid) {
		this.l_cid = l_cid;
	}

	public String getL_company_name() {
		return l_company_name;
	}

	public void setL_company_name(String l_company_name) {
		this.l_company_name = l_company_name;
	}

	public String getL_shopid() {
		return l_shopid;
	}

	public void setL_shopid(String l_shopid) {
		this.l_shopid = l_shopid;
	}

	public String getL_shopname() {
		return l_shopname;
	}

	public void setL_shopname(String l_shopname) {
		this.l_shopname = l_shopname;
	}

	public String getTrad_type() {
		return trad_type;
	}

	public void setTrad_type(String trad_type) {
		this.trad_type = trad_type;
	}

	public String getF_no() {
		return f_no;
	}

	public void setF_no(String f_no) {
		this.f_no = f_no;
	}

	public String getS_no() {
		return s_no;
	}

	public void setS_no(String s_no) {
		this.s_no = s_no;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getQ_money() {
		return q_money;
	}

	public void setQ_money(String q_money) {
		this.q_money = q_money;
	}

	public String getB_money() {
		return b_money;
	}

	public void setB_money(String b_money) {
		this.b_money = b_money;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
