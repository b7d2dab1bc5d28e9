/*
 * Data holder for one line of a KaJuan order. It is linked to the order by orderid and to a packet
 * by packetid, and carries a quantity, split counts, a title, text and money. Fields are
 * package-private, and accessors pass values through unchanged.
 */
package com.daltavio.api.entity;

public class KaJuan_itemList {

	int itemid;
	int orderid;
	int packetid;
	int item_num;
	/**
	 * Named packet_personal_num here but packet_person_num in Card_Packet, and the title is
	 * packet_title rather than packet_name, so copying between the two by property name leaves
	 * these fields unset.
	 */
	int packet_personal_num;
	int packet_company_num;
	String packet_title;
	String packet_context;
	double item_money;
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public int getPacketid() {
		return packetid;
	}
	public void setPacketid(int packetid) {
		this.packetid = packetid;
	}
	public int getItem_num() {
		return item_num;
	}
	public void setItem_num(int item_num) {
		this.item_num = item_num;
	}
	public int getPacket_personal_num() {
		return packet_personal_num;
	}
	public void setPacket_personal_num(int packet_personal_num) {
		this.packet_personal_num = packet_personal_num;
	}
	public int getPacket_company_num() {
		return packet_company_num;
	}
	public void setPacket_company_num(int packet_company_num) {
		this.packet_company_num = packet_company_num;
	}
	public String getPacket_title() {
		return packet_title;
	}
	public void setPacket_title(String packet_title) {
		this.packet_title = packet_title;
	}
	public String getPacket_context() {
		return packet_context;
	}
	public void setPacket_context(String packet_context) {
		this.packet_context = packet_context;
	}
	public double getItem_money() {
		return item_money;
	}
	public void setItem_money(double item_money) {
		this.item_money = item_money;
	}
	
}
