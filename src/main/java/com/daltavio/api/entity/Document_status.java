/*
 * A document status offered in the list filters: its value and its label.
 */
package com.daltavio.api.entity;

public class Document_status {

	/**
	 * 状态值 1已确认 0确认中 -1已拒绝
	 */
	private int statusid;
	/**
	 * 状态名称
	 */
	private String status_name;

	public Document_status() {
	}

	public Document_status(int statusid, String status_name) {
		super();
		this.statusid = statusid;
		this.status_name = status_name;
	}

	public int getStatusid() {
		return statusid;
	}

	public void setStatusid(int statusid) {
		this.statusid = statusid;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
}
