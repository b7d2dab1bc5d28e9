package com.ss.wisdom.entity;

import java.io.UnsupportedEncodingException;

/**
 * 手机通讯录里的一个联系人（AddContactActivity）：姓名、手机号、在本系统的状态，
 * 以及按姓名首字母（汉字取拼音首字母，其余为"#"）分组用的sortKey
 */
public class Customer {
	/** GB2312一级汉字按拼音排序，各声母的起始区位码 */
	private static final int[] GB_START = { 45217, 45253, 45761, 46318, 46826,
			47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371, 50614,
			50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290 };
	private static final char[] GB_LETTER = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'W', 'X', 'Y', 'Z' };

	private String username;
	private String mobile;
	private String img_url;
	/** 0：邀请、1：添加、2：已添加；-1：还未查询 */
	private int status = -1;
	/** 已注册时对方的单位id；-1：还未查询 */
	private int customer_companyid = -1;
	/** 是否是本字母分组的第一个 */
	private boolean is_Head = false;
	private String sortKey = "#";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
		this.sortKey = firstLetter(username);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCustomer_companyid() {
		return customer_companyid;
	}

	public void setCustomer_companyid(int customer_companyid) {
		this.customer_companyid = customer_companyid;
	}

	public boolean isIs_Head() {
		return is_Head;
	}

	public void setIs_Head(boolean is_Head) {
		this.is_Head = is_Head;
	}

	/** 分组字母：A-Z 或 # */
	public String getSortKey() {
		return sortKey;
	}

	/** 取名字第一个字的首字母 */
	private static String firstLetter(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		char c = name.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
				for (int i = 0; i < GB_LETTER.length; i++) {
					if (code >= GB_START[i] && code < GB_START[i + 1]) {
						return String.valueOf(GB_LETTER[i]);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return "#";
	}
}
