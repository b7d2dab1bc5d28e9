/*
 * Data holder that pairs a message's date and text with a shop's id, name and image URL and a
 * mess_num value; accessors pass values through unchanged.
 */
package com.daltavio.api.entity;

public class MessageCompany {
   String create_date;
   String message_context;
   int shopid;
   String shop_name;
   String head_imgUrl;
   /**
    * mess_num is a String, not an int, so counting or comparing it needs parsing; create_date is
    * likewise plain text.
    */
   String mess_num;
public String getCreate_date() {
	return create_date;
}
public void setCreate_date(String create_date) {
	this.create_date = create_date;
}
public String getMessage_context() {
	return message_context;
}
public void setMessage_context(String message_context) {
	this.message_context = message_context;
}
public int getShopid() {
	return shopid;
}
public void setShopid(int shopid) {
	this.shopid = shopid;
}
public String getShop_name() {
	return shop_name;
}
public void setShop_name(String shop_name) {
	this.shop_name = shop_name;
}
public String getHead_imgUrl() {
	return head_imgUrl;
}
public void setHead_imgUrl(String head_imgUrl) {
	this.head_imgUrl = head_imgUrl;
}
public String getMess_num() {
	return mess_num;
}
public void setMess_num(String mess_num) {
	this.mess_num = mess_num;
}
   
}
