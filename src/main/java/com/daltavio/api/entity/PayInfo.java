/*
 * Holds one payment document's full details as a mutable bean, and does nothing beyond that. Each
 * private field is read and written only through its own getter and setter, with no validation,
 * conversion or derived value. Unset fields keep Java defaults: ids, status, is_first and the
 * money fields read as 0 or 0.0, while strings and dates read as null, so a caller cannot tell an
 * unset field from a stored zero or null. Three groups of fields, operate_, pay_ and receive_, are
 * filled independently, and nothing here checks that they agree. Setters may be called in any
 * order; the last call to each one wins.
 */
package com.daltavio.api.entity;

import java.util.Date;

/**
 * 单据详情
 */
public class PayInfo {
	/**
	 * Key of the document; an instance that was never filled reads 0 here, the same as a stored 0.
	 */
	private int pay_documentid;
    private int operate_companyid;
    private String operate_company_name;
    private String operate_company_logo;
	private int shopid;
	private int userid;
	private String operate_realname;
	private String operate_mobile;
	/**
	 * Kept as a plain int with no range check, so any value, not only 0 or 1, is stored as given.
	 */
	private int is_first;
	/**
	 * pay_status and pay_statusname are set separately, and nothing keeps the name in step with
	 * the code; changing one leaves the other as it was.
	 */
	private int pay_status;
	private String pay_statusname;
	private String pay_document_type;
	private String pay_no;
    private String side_payno;
	/**
	 * pay_money and arrears_money are independent doubles, and neither is ever computed from the
	 * other. For example, setPay_money(100.0) leaves an earlier arrears_money of 30.0 unchanged.
	 */
	private double pay_money;//付款金额
	private double arrears_money;//拖欠金额
	private String receive_account;
	private String pay_bankname;
	private String pay_serialnum;
	/**
	 * The pay_ id, name and logo fields are stored side by side with no lookup, so a new
	 * pay_companyid does not refresh pay_company_name or pay_company_logo.
	 */
	private int pay_companyid;
	private String pay_company_name;
	private String pay_company_logo;
	private int pay_shopid;
	private String pay_shopname;
	private int pay_userid;
	private String pay_realname;
	private String pay_mobile;
	private int receive_companyid;
	private String receive_company_name;
	private String receive_company_logo;
	/**
	 * receive_shopid and receive_shop are set separately; the id does not determine the name here.
	 */
	private int receive_shopid;
	private String receive_shop;
	private String receive_username;
	/**
	 * imgids is kept as one opaque string; this class neither splits nor checks it.
	 */
	private String imgids;
	/**
	 * The Date fields keep the object passed to the setter, and the getter returns that same
	 * object, so mutating it afterwards also changes this record.
	 */
	private Date pay_date;
	private Date create_date;
	private Date modify_date;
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

    public int getPay_documentid() {
        return pay_documentid;
    }

    public void setPay_documentid(int pay_documentid) {
        this.pay_documentid = pay_documentid;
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

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public String getPay_statusname() {
		return pay_statusname;
	}

	public void setPay_statusname(String pay_statusname) {
		this.pay_statusname = pay_statusname;
	}

	public String getPay_document_type() {
		return pay_document_type;
	}

	public void setPay_document_type(String pay_document_type) {
		this.pay_document_type = pay_document_type;
	}

	public String getPay_no() {
		return pay_no;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

    public String getSide_payno() {
        return side_payno;
    }

    public void setSide_payno(String side_payno) {
        this.side_payno = side_payno;
    }

    /**
     * Returns 0.0 when setPay_money was never called.
     */
    public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

	public String getReceive_account() {
		return receive_account;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	public String getPay_bankname() {
		return pay_bankname;
	}

	public void setPay_bankname(String pay_bankname) {
		this.pay_bankname = pay_bankname;
	}

	public String getPay_serialnum() {
		return pay_serialnum;
	}

	public void setPay_serialnum(String pay_serialnum) {
		this.pay_serialnum = pay_serialnum;
	}

	public int getPay_companyid() {
		return pay_companyid;
	}

	public void setPay_companyid(int pay_companyid) {
		this.pay_companyid = pay_companyid;
	}

	public String getPay_company_name() {
		return pay_company_name;
	}

	public void setPay_company_name(String pay_company_name) {
		this.pay_company_name = pay_company_name;
	}

	public String getPay_company_logo() {
		return pay_company_logo;
	}

	public void setPay_company_logo(String pay_company_logo) {
		this.pay_company_logo = pay_company_logo;
	}

	public int getPay_shopid() {
		return pay_shopid;
	}

	public void setPay_shopid(int pay_shopid) {
		this.pay_shopid = pay_shopid;
	}

	public int getPay_userid() {
		return pay_userid;
	}

	public void setPay_userid(int pay_userid) {
		this.pay_userid = pay_userid;
	}

	public String getPay_realname() {
		return pay_realname;
	}

	public void setPay_realname(String pay_realname) {
		this.pay_realname = pay_realname;
	}

	public String getPay_mobile() {
		return pay_mobile;
	}

	public void setPay_mobile(String pay_mobile) {
		this.pay_mobile = pay_mobile;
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

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	public Date getPay_date() {
		return pay_date;
	}

	/**
	 * No null check: passing null clears the payment date.
	 */
	public void setPay_date(Date pay_date) {
		this.pay_date = pay_date;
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

	/**
	 * These accessors for pay_shopname and receive_shop sit after the rest but work the same way,
	 * as plain reads and writes.
	 */
	public String getPay_shopname() {
		return pay_shopname;
	}

	public void setPay_shopname(String pay_shopname) {
		this.pay_shopname = pay_shopname;
	}

	public String getReceive_shop() {
		return receive_shop;
	}

	public void setReceive_shop(String receive_shop) {
		this.receive_shop = receive_shop;
	}
}
