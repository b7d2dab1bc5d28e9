/*
 * Gateway stand-in: the messages that arise when one company sends another something (a delivery
 * or return document, a payment) or answers it (receives or refuses).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

class Messages {

	/**
	 * A message to every user of company `to`: kind is one of HomeMethods.MESSAGE_KINDS
	 * (send: a delivery document to you, back: a return document to you, pay: a payment to you,
	 * receive: your document was received or refused, receive_pay: your payment was confirmed or refused).
	 * The document (table document, or pay_document for pay/receive_pay) must be in the store: the
	 * message keeps the sender's shop, company name and logo as they are now, and the message_type
	 * by which the app opens the document (MsgInfoActivity.load_jump_message).
	 */
	static JSONObject send(Store store, int to, int from, String kind, int documentid, String content) {
		JSONObject m = new JSONObject();
		m.put("companyid", to);
		m.put("from_companyid", from);
		m.put("userid", 0);
		m.put("kind", kind);
		m.put("documentid", documentid);
		m.put("content", content);
		m.put("is_look", 0);
		m.put("create_date", System.currentTimeMillis());
		boolean pay = kind.equals("pay") || kind.equals("receive_pay");
		JSONObject doc = pay ? store.byId("pay_document", "pay_documentid", documentid)
				: store.byId("document", "documentid", documentid);
		// 发送方的门店：单据上属于发送方那一边的门店
		int fromShop = 0, toShop = 0;
		if (doc != null) {
			boolean senderIsMaker = doc.getIntValue("companyid") == from;
			fromShop = doc.getIntValue(senderIsMaker ? "shopid" : "receive_shopid");
			toShop = doc.getIntValue(senderIsMaker ? "receive_shopid" : "shopid");
		}
		JSONObject company = store.byId("company", "companyid", from);
		JSONObject shop = fromShop == 0 ? null : store.byId("shop", "shopid", fromShop);
		String companyName = company == null ? "" : company.getString("company_name");
		m.put("from_shopid", fromShop);
		m.put("to_shopid", toShop);
		m.put("from_companyname", companyName);
		m.put("from_shopname", shop == null ? companyName : shop.getString("shopname"));
		m.put("from_logo", company == null ? "" : company.getString("logo"));
		String type;
		if (kind.equals("send") || kind.equals("back")) {
			type = "document_mess";
		} else if (kind.equals("pay")) {
			type = "pay_document_mess";
		} else if (kind.equals("receive_pay")) {
			type = "receive_pay_document_mess";
		} else {
			type = doc != null && doc.getIntValue("document_type") == 2 ? "receive_back_document_mess" : "receive_document_mess";
		}
		m.put("message_type", type);
		return store.insert("message", "messageid", m);
	}
}
