/*
 * Saves a company certification made with a certification card.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Company_attestation_saveResponse;

public class Company_attestation_saveRequest extends HeimaRequest {
	/**
	 * 认证码
	 */
	private String card_no;
	/**
	 * 认证码类型
	 */
	private int card_type;
	/**
	 * 公司id
	 */
	private int companyid;
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 性别 1男 0女
	 */
	private String sex;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 邮政编码
	 */
	private String zipcode;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 工作单位
	 */
	private String work_unit;
	/**
	 * 身份证号
	 */
	private String idnumber;
	/**
	 * 签名图片路径
	 */
	private String sign_img;
	/**
	 * 签名密码
	 */
	private String sign_password;
	/**
	 * 单位名称
	 */
	private String unit_name;
	/**
	 * 法人代表
	 */
	private String unit_personal;
	/**
	 * 单位地址
	 */
	private String unit_address;
	/**
	 * 单位邮箱
	 */
	private String unit_email;
	/**
	 * 单位传真
	 */
	private String unit_fax;
	/**
	 * 组织机构代码证号
	 */
	private String unit_jgdmzh;
	/**
	 * 身份证正面照
	 */
	private String idnumber_frontphoto;
	/**
	 * 身份证背面照
	 */
	private String idnumber_backphoto;
	/**
	 * 手持身份证照
	 */
	private String idnumber_handheld;
	/**
	 * 单位公章图片
	 */
	private String unit_seal;
	/**
	 * 营业执照图片
	 */
	private String unit_yyzz;
	/**
	 * 组织机构代码证图片
	 */
	private String unit_zzjg;
	/**
	 * 税务登记证图片
	 */
	private String unit_swdjz;
	/**
	 * 备注
	 */
	private String remark;

	public Company_attestation_saveRequest() {
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWork_unit() {
		return work_unit;
	}

	public void setWork_unit(String work_unit) {
		this.work_unit = work_unit;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getSign_img() {
		return sign_img;
	}

	public void setSign_img(String sign_img) {
		this.sign_img = sign_img;
	}

	public String getSign_password() {
		return sign_password;
	}

	public void setSign_password(String sign_password) {
		this.sign_password = sign_password;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getUnit_personal() {
		return unit_personal;
	}

	public void setUnit_personal(String unit_personal) {
		this.unit_personal = unit_personal;
	}

	public String getUnit_address() {
		return unit_address;
	}

	public void setUnit_address(String unit_address) {
		this.unit_address = unit_address;
	}

	public String getUnit_email() {
		return unit_email;
	}

	public void setUnit_email(String unit_email) {
		this.unit_email = unit_email;
	}

	public String getUnit_fax() {
		return unit_fax;
	}

	public void setUnit_fax(String unit_fax) {
		this.unit_fax = unit_fax;
	}

	public String getUnit_jgdmzh() {
		return unit_jgdmzh;
	}

	public void setUnit_jgdmzh(String unit_jgdmzh) {
		this.unit_jgdmzh = unit_jgdmzh;
	}

	public String getIdnumber_frontphoto() {
		return idnumber_frontphoto;
	}

	public void setIdnumber_frontphoto(String idnumber_frontphoto) {
		this.idnumber_frontphoto = idnumber_frontphoto;
	}

	public String getIdnumber_backphoto() {
		return idnumber_backphoto;
	}

	public void setIdnumber_backphoto(String idnumber_backphoto) {
		this.idnumber_backphoto = idnumber_backphoto;
	}

	public String getIdnumber_handheld() {
		return idnumber_handheld;
	}

	public void setIdnumber_handheld(String idnumber_handheld) {
		this.idnumber_handheld = idnumber_handheld;
	}

	public String getUnit_seal() {
		return unit_seal;
	}

	public void setUnit_seal(String unit_seal) {
		this.unit_seal = unit_seal;
	}

	public String getUnit_yyzz() {
		return unit_yyzz;
	}

	public void setUnit_yyzz(String unit_yyzz) {
		this.unit_yyzz = unit_yyzz;
	}

	public String getUnit_zzjg() {
		return unit_zzjg;
	}

	public void setUnit_zzjg(String unit_zzjg) {
		this.unit_zzjg = unit_zzjg;
	}

	public String getUnit_swdjz() {
		return unit_swdjz;
	}

	public void setUnit_swdjz(String unit_swdjz) {
		this.unit_swdjz = unit_swdjz;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getApiMethodName() {
		return "action.companyaction.company_attestation_save";
	}

	@Override
	public Class getResponseClass() {
		return Company_attestation_saveResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
