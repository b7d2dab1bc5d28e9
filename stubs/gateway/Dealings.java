/*
 * Gateway stand-in: the documents and payments between two companies, and what one owes the other
 * from them — shared by the document, payment, account and voucher methods.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Dealings {

	/** Documents and payments between the two companies, in the order they were made. */
	static List<JSONObject> between(Store store, final int a, final int b) {
		Store.Where between = e -> (e.getIntValue("companyid") == a && e.getIntValue("receive_companyid") == b)
				|| (e.getIntValue("companyid") == b && e.getIntValue("receive_companyid") == a);
		List<JSONObject> all = new ArrayList<JSONObject>(store.select("document", between));
		all.addAll(store.select("pay_document", between));
		Collections.sort(all, (x, y) -> Integer.compare(id(x), id(y)));
		return all;
	}

	/** Their first dealing that was not refused, or null. */
	static JSONObject first(List<JSONObject> dealings) {
		for (JSONObject e : dealings) {
			if (e.getIntValue("document_status") != -1) {
				return e;
			}
		}
		return null;
	}

	/**
	 * What debtor owed creditor before the entry with id upTo: the opening balance of their first
	 * dealing (if it is not later) plus the confirmed documents and payments between them before it.
	 */
	static double owed(Store store, int debtor, int creditor, int upTo) {
		double owed = 0;
		List<JSONObject> dealings = between(store, debtor, creditor);
		for (JSONObject e : dealings) {
			if (id(e) < upTo && e.getIntValue("document_status") == 1) {
				owed += owes(e, debtor, amount(e), false);
			}
		}
		JSONObject first = first(dealings);
		if (first != null && id(first) <= upTo && first.getIntValue("is_first") != 0) {
			owed += owes(first, debtor, first.containsKey("arrears_money") ? first.getDoubleValue("arrears_money") : first.getDoubleValue("begin_money"), true);
		}
		return owed;
	}

	/**
	 * How an entry's amount counts toward what debtor owes: a delivery raises what its receiver
	 * owes, a return or a payment lowers what its sender owes. The opening balance on a delivery is
	 * what its receiver owes (期初应收); on a return or a payment what its sender owes (期初应付).
	 */
	static double owes(JSONObject e, int debtor, double money, boolean opening) {
		boolean delivery = e.containsKey("documentid") && e.getIntValue("document_type") == 1;
		boolean senderOwes = delivery ? false : opening;
		return (e.getIntValue("companyid") == debtor) == senderOwes ? money : -money;
	}

	static double amount(JSONObject e) {
		String v = e.containsKey("documentid") ? e.getString("totalprice") : e.getString("pay_money");
		try {
			return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException x) {
			return 0;
		}
	}

	/** A document's or payment's id; they share one id sequence in the store. */
	static int id(JSONObject e) {
		return e.containsKey("documentid") ? e.getIntValue("documentid") : e.getIntValue("pay_documentid");
	}
}
