/*
 * Serializable holder that pairs an int company id with a pay number string, read and written
 * through plain getters and setters.
 */
package com.ss.wisdom.entity;

import java.io.Serializable;

public class Heima_payNumber implements Serializable {
	private int compnayid;
	private String payNumber;

	private static final long serialVersionUID = 1L;

	public int getCompnayid() {
		return compnayid;
	}

	public void setCompnayid(int compnayid) {
		this.compnayid = compnayid;
	}

	public String getPayNumber() {
		return payNumber;
	}

	public void setPayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

}
