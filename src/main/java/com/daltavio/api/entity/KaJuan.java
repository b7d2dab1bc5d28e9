/*
 * Data holder for an order and its line items: order number, three timestamps kept as text,
 * status, order and buyer ids, payment type, amount paid and a list of KaJuan_itemList rows.
 * Getters and setters pass values through unchanged, and nothing checks that the amount paid
 * matches the items.
 */
package com.daltavio.api.entity;

import java.util.List;

public class KaJuan {
   /**
    * Fields are package-private, so other classes in com.daltavio.api.entity can read and write
    * them directly, bypassing the setters.
    */
   String order_no;
   /**
    * Dates are held as Strings, so their format is whatever the setter received, and ordering them
    * compares text, not time.
    */
   String order_createdate;
   String order_modifydate;
   String order_finishdate;
   int order_status;
   int orderid;
   int buy_companyid;
   int buy_userid;
   int pay_type;
   double order_pay_money;
   List<KaJuan_itemList> itemList;
public String getOrder_no() {
	return order_no;
}
public void setOrder_no(String order_no) {
	this.order_no = order_no;
}
public String getOrder_createdate() {
	return order_createdate;
}
public void setOrder_createdate(String order_createdate) {
	this.order_createdate = order_createdate;
}
public String getOrder_modifydate() {
	return order_modifydate;
}
public void setOrder_modifydate(String order_modifydate) {
	this.order_modifydate = order_modifydate;
}
public String getOrder_finishdate() {
	return order_finishdate;
}
public void setOrder_finishdate(String order_finishdate) {
	this.order_finishdate = order_finishdate;
}
public int getOrder_status() {
	return order_status;
}
public void setOrder_status(int order_status) {
	this.order_status = order_status;
}
public int getOrderid() {
	return orderid;
}
public void setOrderid(int orderid) {
	this.orderid = orderid;
}
public int getBuy_companyid() {
	return buy_companyid;
}
public void setBuy_companyid(int buy_companyid) {
	this.buy_companyid = buy_companyid;
}
public int getBuy_userid() {
	return buy_userid;
}
public void setBuy_userid(int buy_userid) {
	this.buy_userid = buy_userid;
}
public int getPay_type() {
	return pay_type;
}
public void setPay_type(int pay_type) {
	this.pay_type = pay_type;
}
public double getOrder_pay_money() {
	return order_pay_money;
}
public void setOrder_pay_money(double order_pay_money) {
	this.order_pay_money = order_pay_money;
}
public List<KaJuan_itemList> getItemList() {
	return itemList;
}
public void setItemList(List<KaJuan_itemList> itemList) {
	this.itemList = itemList;
}
   
   
}
