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
		return store.insert("message", "messageid", m);
	}
}
