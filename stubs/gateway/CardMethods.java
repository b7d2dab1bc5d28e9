/*
 * Gateway stand-in: certification codes (cards) — checking a code, a company's codes, giving one to
 * another company, the packets on sale, and card orders. Orders are paid only through WeChat pay or
 * Alipay, which can't be had here: no payment is ever confirmed, so an order stays unpaid and no
 * code is issued by a purchase.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class CardMethods {

	/** 卡状态：0 未使用 1 已使用 2 已转赠 */
	static final int UNUSED = 0, USED = 1, GIVEN = 2;
	/** 订单状态：0 待支付 1 已支付 */
	static final int UNPAID = 0;

	private final Store store;
	private final AccountMethods accounts;

	CardMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		// 在售套餐：服务器配置的价目表
		packet("个人认证码", 98, "一个个人认证码，有效期一年", 1, 0);
		packet("公司认证码", 298, "一个公司认证码，有效期一年", 0, 1);
		packet("合作套餐", 980, "五个个人认证码和两个公司认证码", 5, 2);
		g.on("action.cardaction.company_card_no_verify", "company_card_no_response", this::verify);
		g.on("action.cardaction.company_card_record_select", "create_company_card_list_response", this::records);
		g.on("action.cardaction.company_card_turn", "create_company_card_turn_response", this::turn);
		g.on("action.cardaction.query_card_packet", "card_packet_list_response", this::packets);
		g.on("action.cardaction.create_card_order", "create_card_order_response", this::createOrder);
		g.on("action.cardaction.company_card_order_select", "create_company_orderlist_response", this::orders);
		g.on("action.cardaction.card_order_do_pay", "card_order_do_pay_response", this::doPay);
	}

	private void packet(String name, double money, String context, int persons, int companies) {
		JSONObject p = new JSONObject();
		p.put("packet_name", name);
		p.put("packet_money", money);
		p.put("packet_context", context);
		p.put("packet_person_num", persons);
		p.put("packet_company_num", companies);
		p.put("packet_remark", "");
		store.insert("card_packet", "packetid", p);
	}

	/** An unused card with this number, or null. */
	static JSONObject unusedCard(Store store, final String cardNo) {
		return store.find("card", c -> cardNo.equals(c.getString("card_no")) && c.getIntValue("card_status") == UNUSED);
	}

	/** The screens toast error_message; card_status 1 lets the code be used for certification. */
	private Object verify(Params p) {
		final String cardNo = p.get("card_no").trim();
		JSONObject card = unusedCard(store, cardNo);
		JSONObject r = new JSONObject();
		if (card != null) {
			r.put("card_status", 1);
			r.put("card_type", card.get("card_type"));
			r.put("error_message", "认证码验证成功");
		} else {
			r.put("card_status", 0);
			r.put("card_type", 0);
			r.put("error_message", store.find("card", c -> cardNo.equals(c.getString("card_no"))) == null
					? "认证码不存在" : "该认证码已使用或已转赠");
		}
		return r;
	}

	private Object records(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		JSONObject r = new JSONObject();
		r.put("cardList", store.select("card", c -> c.getIntValue("companyid") == companyid));
		return r;
	}

	/** Gives an unused card of the company to another company: the giver's record shows it given, the other gets it unused. */
	private Object turn(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		JSONObject card = store.byId("card", "cid", p.getInt("recordid"));
		if (card == null || card.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "该认证码不存在");
		}
		if (card.getIntValue("card_status") != UNUSED) {
			throw new Gateway.Failure(-2, "该认证码已使用或已转赠");
		}
		int to = p.getInt("give_companyid");
		if (to == companyid) {
			throw new Gateway.Failure(-3, "不能转赠给自己");
		}
		JSONObject receiver = accounts.company(to);
		JSONObject given = new JSONObject();
		given.put("card_no", card.get("card_no"));
		given.put("card_type", card.get("card_type"));
		given.put("card_status", UNUSED);
		given.put("companyid", to);
		given.put("from_companyid", companyid);
		given.put("give_companyname", "");
		given.put("create_date", now());
		store.insert("card", "cid", given);
		card.put("card_status", GIVEN);
		card.put("give_companyid", to);
		card.put("give_companyname", receiver.getString("company_name"));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object packets(Params p) {
		JSONObject r = new JSONObject();
		r.put("packet_list", store.table("card_packet"));
		return r;
	}

	/** pay_packets: "packetid,count;packetid,count"; the amount is reckoned from the price list, not from the app. */
	private Object createOrder(Params p) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		accounts.company(companyid);
		int payType = p.getInt("pay_type");
		if (payType != 1 && payType != 2) {
			throw new Gateway.Failure(-3, "不支持的支付方式");
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		BigDecimal total = BigDecimal.ZERO;
		for (String part : p.get("pay_packets").split(";")) {
			if (part.trim().isEmpty()) {
				continue;
			}
			String[] f = part.split(",");
			JSONObject packet = f.length == 2 ? store.byId("card_packet", "packetid", toInt(f[0])) : null;
			int num = f.length == 2 ? toInt(f[1]) : 0;
			if (packet == null || num < 1) {
				throw new Gateway.Failure(-2, "套餐有误");
			}
			BigDecimal money = packet.getBigDecimal("packet_money").multiply(BigDecimal.valueOf(num));
			JSONObject item = new JSONObject();
			item.put("packetid", packet.get("packetid"));
			item.put("item_num", num);
			item.put("packet_personal_num", packet.getIntValue("packet_person_num") * num);
			item.put("packet_company_num", packet.getIntValue("packet_company_num") * num);
			item.put("packet_title", packet.get("packet_name"));
			item.put("packet_context", packet.get("packet_context"));
			item.put("item_money", money.doubleValue());
			items.add(item);
			total = total.add(money);
		}
		if (items.isEmpty()) {
			throw new Gateway.Failure(-1, "请选择套餐");
		}
		JSONObject order = new JSONObject();
		order.put("order_createdate", now());
		order.put("order_modifydate", "");
		order.put("order_finishdate", "");
		order.put("order_status", UNPAID);
		order.put("buy_companyid", companyid);
		order.put("buy_userid", p.getInt("userid"));
		order.put("pay_type", payType);
		order.put("order_pay_money", total.doubleValue());
		store.insert("card_order", "orderid", order);
		order.put("order_no", "KJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", order.getIntValue("orderid")));
		for (JSONObject item : items) {
			item.put("orderid", order.get("orderid"));
			store.insert("card_order_item", "itemid", item);
		}
		order.put("itemList", items);

		JSONObject r = new JSONObject();
		r.put("orderid", order.get("orderid"));
		r.put("order_no", order.get("order_no"));
		r.put("total_money", total.doubleValue());
		// 微信预支付单：交给微信支付的参数（这里没有微信，支付不会完成）
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = md5(order.getString("order_no") + timestamp).substring(0, 16);
		r.put("appid", "wx-standin");
		r.put("partnerid", "standin");
		r.put("prepayid", "wxprepay" + order.getString("order_no"));
		r.put("noncestr", nonce);
		r.put("timestamp", timestamp);
		r.put("sign", md5("prepayid=wxprepay" + order.getString("order_no") + "&noncestr=" + nonce + "&timestamp=" + timestamp));
		return r;
	}

	/** The company's orders, newest first. */
	private Object orders(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		List<JSONObject> rows = new ArrayList<JSONObject>(store.select("card_order", o -> o.getIntValue("buy_companyid") == companyid));
		Collections.reverse(rows);
		JSONObject r = new JSONObject();
		r.put("orderlist", rows);
		return r;
	}

	/**
	 * The app asks this after the payment service said paid. Only the billing service can confirm a
	 * payment, and none is reachable here, so no order is ever confirmed paid.
	 */
	private Object doPay(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		JSONObject order = store.byId("card_order", "orderid", p.getInt("orderid"));
		if (order == null || order.getIntValue("buy_companyid") != companyid || !order.getString("order_no").equals(p.get("order_no"))) {
			throw new Gateway.Failure(-1, "订单不存在");
		}
		throw new Gateway.Failure(-2, "支付平台未确认该订单已支付");
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
