/*
 * A company certification (认证) as saved: the signer (personal part) and, for sign_type 2, the unit part with its scanned papers.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class CompanyAttestationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 认证信息id
	 */
	private int id;
	/**
	 * 认证类型 1个人 2单位
	 */
	private int sign_type;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 性别 1男
	 */
	private int sex;
	/**
	 * 出生年月
	 */
	private String birthday;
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
	 * 省
	 */
	private String province_name;
	/**
	 * 市
	 */
	private String city_name;
	/**
	 * 区
	 */
	private String district_name;
	/**
	 * 详细地址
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
	 * 单位名称
	 */
	private String unit_name;
	/**
	 * 法人代表
	 */
	private String legal_person;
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
	private String unit_zzjgdmzh;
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

	public CompanyAttestationInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSign_type() {
		return sign_type;
	}

	public void setSign_type(int sign_type) {
		this.sign_type = sign_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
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

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getLegal_person() {
		return legal_person;
	}

	public void setLegal_person(String legal_person) {
		this.legal_person = legal_person;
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

	public String getUnit_zzjgdmzh() {
		return unit_zzjgdmzh;
	}

	public void setUnit_zzjgdmzh(String unit_zzjgdmzh) {
		this.unit_zzjgdmzh = unit_zzjgdmzh;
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
}
