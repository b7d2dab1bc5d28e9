/*
 * Carries six separate int counts and reports a constant response name. Each count is only stored
 * and returned, with no arithmetic between them.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Message_user_totalnumResponse extends HeimaResponse {

	/**
	 * Fixed at 1L and also returned by the static getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;

	private int send_num;
	private int back_num;
	private int pay_num;
	private int receive_pay_num;
	/**
	 * Stored as given and never computed from the other five counts: after setting send_num to 2
	 * and back_num to 3 alone, getTotal_num still returns 0.
	 */
	private int total_num;

	private int receive_num;

	public int getSend_num() {
		return send_num;
	}

	public void setSend_num(int send_num) {
		this.send_num = send_num;
	}

	public int getReceive_num() {
		return receive_num;
	}

	public void setReceive_num(int receive_num) {
		this.receive_num = receive_num;
	}

	public int getBack_num() {
		return back_num;
	}

	public void setBack_num(int back_num) {
		this.back_num = back_num;
	}

	public int getPay_num() {
		return pay_num;
	}

	public void setPay_num(int pay_num) {
		this.pay_num = pay_num;
	}

	public int getReceive_pay_num() {
		return receive_pay_num;
	}

	public void setReceive_pay_num(int receive_pay_num) {
		this.receive_pay_num = receive_pay_num;
	}

	/**
	 * Static, so it is called on the class and returns the constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	@Override
	public String getResponseClassName() {
		return "user_message_totalnum_response";
	}

}
