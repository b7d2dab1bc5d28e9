/*
 * Gateway stand-in: the message centre (a company's messages grouped by the shop that sent them,
 * one group's list, mark read, delete) and the users' feedback.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageMethods {

	private final Store store;

	MessageMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		g.on("action.messageaction.query_message_company", "user_company_select_response", this::groups);
		g.on("action.messageaction.query_message_list", "user_message_select_response", this::list);
		g.on("action.messageaction.look_message", "user_message_look_response", this::look);
		g.on("action.messageaction.remove_message", "user_message_delete_response", this::remove);
		g.on("action.useraction.create_user_feedback", "create_user_feedback_response", this::createFeedback);
		g.on("action.useraction.query_user_feedback", "query_user_feedback_response", this::feedbacks);
	}

	/** The group a message belongs to: its sender's shop, or the sending company (as -id) when it has none. */
	private static int group(JSONObject m) {
		return m.getIntValue("from_shopid") > 0 ? m.getIntValue("from_shopid") : -m.getIntValue("from_companyid");
	}

	/** The messages of the company that the user may see (to all its users or to the user), oldest first. */
	private List<JSONObject> mine(Params p) {
		final int companyid = p.getInt("companyid");
		final int userid = p.getInt("userid");
		return store.select("message", m -> m.getIntValue("companyid") == companyid
				&& (m.getIntValue("userid") == 0 || m.getIntValue("userid") == userid));
	}

	private Object groups(Params p) {
		Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject m : mine(p)) {
			JSONObject g = groups.remove(group(m));
			if (g == null) {
				g = new JSONObject();
				g.put("shopid", group(m));
				g.put("unread", 0);
			}
			// 最新一条在前：每组以最后一条消息的内容、时间、发送方名称显示
			g.put("shop_name", m.getString("from_shopname"));
			g.put("head_imgUrl", m.getString("from_logo"));
			g.put("message_context", m.getString("content"));
			g.put("create_date", date(m.getLongValue("create_date")));
			g.put("unread", g.getIntValue("unread") + (m.getIntValue("is_look") == 0 ? 1 : 0));
			groups.put(group(m), g);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject g : groups.values()) {
			g.put("mess_num", String.valueOf(g.remove("unread")));
			list.add(0, g);
		}
		JSONObject r = new JSONObject();
		r.put("company_list", list);
		return r;
	}

	private Object list(Params p) {
		int shopid = p.getInt("shopid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : mine(p)) {
			if (group(m) != shopid) {
				continue;
			}
			JSONObject c = new JSONObject();
			c.put("messageid", m.get("messageid"));
			c.put("message_no", "XX" + m.get("messageid"));
			c.put("from_companyid", m.get("from_companyid"));
			c.put("from_shopid", m.get("from_shopid"));
			c.put("to_companyid", m.get("companyid"));
			c.put("to_shopid", m.get("to_shopid"));
			c.put("documentid", m.get("documentid"));
			c.put("message_context", m.get("content"));
			c.put("message_type", m.get("message_type"));
			c.put("create_date", date(m.getLongValue("create_date")));
			c.put("message_status", m.getIntValue("is_look"));
			c.put("from_companyname", m.get("from_companyname"));
			list.add(c);
		}
		JSONObject r = new JSONObject();
		r.put("message_list", list);
		return r;
	}

	private JSONObject message(Params p) throws Gateway.Failure {
		JSONObject m = store.byId("message", "messageid", p.getInt("messageid"));
		JSONObject user = store.byId("user", "userid", p.getInt("userid"));
		if (m == null || user == null || m.getIntValue("companyid") != user.getIntValue("companyid")) {
			throw new Gateway.Failure(-1, "该消息不存在");
		}
		return m;
	}

	private Object look(Params p) throws Gateway.Failure {
		message(p).put("is_look", 1);
		JSONObject r = new JSONObject();
		r.put("is_save", 1);
		return r;
	}

	private Object remove(Params p) throws Gateway.Failure {
		final JSONObject m = message(p);
		JSONObject r = new JSONObject();
		r.put("is_save", store.delete("message", row -> row == m));
		return r;
	}

	private Object createFeedback(Params p) throws Gateway.Failure {
		if (p.get("content").trim().isEmpty()) {
			throw new Gateway.Failure(-1, "请输入您的反馈建议");
		}
		JSONObject row = new JSONObject();
		row.put("userid", p.getInt("userid"));
		row.put("companyid", p.getInt("companyid"));
		row.put("mobile", p.get("mobile"));
		row.put("content", p.get("content"));
		row.put("create_date", date(System.currentTimeMillis()));
		store.insert("feedback", "feedbackid", row);
		JSONObject r = new JSONObject();
		r.put("is_save", 1);
		return r;
	}

	/** The user's earlier feedback, newest first. */
	private Object feedbacks(Params p) {
		final int companyid = p.getInt("companyid");
		final int userid = p.getInt("userid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : store.select("feedback", f -> f.getIntValue("companyid") == companyid
				&& f.getIntValue("userid") == userid)) {
			list.add(0, f);
		}
		JSONObject r = new JSONObject();
		r.put("list", list);
		return r;
	}

	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
