/*
 * Serializable data holder for a card packet's id, name, face value, description, person and
 * company split counts, remark, check value and purchase quantity. Every getter and setter only
 * reads or writes its field, with no validation and no derived values.
 */
package com.daltavio.api.entity;

import java.io.Serializable;

public class Card_Packet implements Serializable 
{

	
	/**
	 * Fixed at 1, so adding or removing fields keeps older serialized instances readable; any
	 * field missing from an old stream is left at its default.
	 */
	private static final long serialVersionUID = 1L;
	
	private int packetid;//卡券id
	private String packet_name;//卡券名称
	/**
	 * Stored as a float, which keeps about seven significant digits, so setting 123456.78 stores
	 * 123456.78125.
	 */
	private float packet_money;//卡券面额
	private String packet_context;//卡券描述
	private int packet_person_num;//可拆给个人数
	private int packet_company_num;//可拆给企业数
	private String packet_remark;//卡券备注
    private int is_check;
	private int buy_num;//购买数量
	
	
	public int getIs_check() {
		return is_check;
	}
	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}
	public int getBuy_num() {
		return buy_num;
	}
	public void setBuy_num(int buy_num) {
		this.buy_num = buy_num;
	}
	public int getPacketid() {
		return packetid;
	}
	public void setPacketid(int packetid) {
		this.packetid = packetid;
	}
	public String getPacket_name() {
		return packet_name;
	}
	public void setPacket_name(String packet_name) {
		this.packet_name = packet_name;
	}
	public float getPacket_money() {
		return packet_money;
	}
	public void setPacket_money(float packet_money) {
		this.packet_money = packet_money;
	}
	public String getPacket_context() {
		return packet_context;
	}
	public void setPacket_context(String packet_context) {
		this.packet_context = packet_context;
	}
	public int getPacket_person_num() {
		return packet_person_num;
	}
	public void setPacket_person_num(int packet_person_num) {
		this.packet_person_num = packet_person_num;
	}
	public int getPacket_company_num() {
		return packet_company_num;
	}
	public void setPacket_company_num(int packet_company_num) {
		this.packet_company_num = packet_company_num;
	}
	public String getPacket_remark() {
		return packet_remark;
	}
	public void setPacket_remark(String packet_remark) {
		this.packet_remark = packet_remark;
	}
	
	
}
