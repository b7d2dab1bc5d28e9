/*
 * Stand-in for the app's HTTP gateway, which can't be had here: a small server on 127.0.0.1 that
 * checks each call's signature the way DefaultHeimaClient.generateSign makes it, runs the method
 * that the call names against what it holds in memory, and answers
 * {code, message, data: {<response key>: ...}}. Each area's methods are in the *Methods classes
 * beside this one. Start it alone with `mvn -q compile exec:java` (port: -Dwisdom.gateway.port).
 */
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Gateway {

	/** What a method does with a call's parameters; its result goes under the method's response key. */
	public interface Method {
		Object call(Params p) throws Failure;
	}

	/** A call that the gateway refuses, with the code and message that the app reads. */
	public static class Failure extends Exception {
		final int code;

		public Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final String secret;
	private final Map<String, String> keys = new HashMap<String, String>();
	private final Map<String, Method> methods = new HashMap<String, Method>();
	public final Store store = new Store();
	private HttpServer server;

	public Gateway(String secret) {
		this.secret = secret;
		AccountMethods accounts = new AccountMethods(this);
		new HomeMethods(this, accounts);
		new RegisterMethods(this, accounts);
		new CustomerMethods(this, accounts);
		new OrgMethods(this, accounts);
		new GoodsMethods(this, accounts);
		new DocumentMethods(this, accounts);
		new PayMethods(this, accounts);
		new MessageMethods(this, accounts);
		new AccountCheckMethods(this, accounts);
		new VoucherMethods(this, accounts);
		new CardMethods(this, accounts);
		new CompanyMethods(this, accounts);
		// 服务器上的两家公司：体验账号把 247 加进供应商分组、244 加进客户分组
		accounts.partner(247, "体验供应商", "张供应", "13900000247");
		accounts.partner(244, "体验客户", "李客户", "13900000244");
	}

	public void on(String method, String responseKey, Method m) {
		keys.put(method, responseKey);
		methods.put(method, m);
	}

	/** Starts on 127.0.0.1 at the given port (0: any free one) and returns the address for serviceUrl. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/heimaapi/api.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] file = UploadMethods.file(this, ex.getRequestURI().getPath().substring(1));
			ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			if (file != null) {
				ex.getResponseBody().write(file);
			}
			ex.close();
			return;
		}
		String reply;
		try {
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Params p = new Params(query);
			if (type != null && type.startsWith("multipart/form-data")) {
				p.files.putAll(Multipart.parse(body, type, p.values));
			}
			reply = dispatch(p);
		} catch (Exception e) {
			reply = result(-100, "gateway error: " + e, null);
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private String dispatch(Params p) throws Exception {
		String name = p.get("method");
		if (UploadMethods.METHOD.equals(name)) {
			try {
				return JSON.toJSONString(UploadMethods.upload(this, p));
			} catch (Failure f) {
				return result(f.code, f.getMessage(), null);
			}
		}
		if (!sign(p.values).equals(p.get("sign"))) {
			return result(-4, "签名错误", null);
		}
		Method m = methods.get(name);
		if (m == null) {
			return result(-5, "未知接口 " + name, null);
		}
		try {
			Object value;
			synchronized (store) {
				value = m.call(p);
			}
			JSONObject data = new JSONObject();
			data.put(keys.get(name), value);
			return result(0, "成功", data);
		} catch (Failure f) {
			return result(f.code, f.getMessage(), null);
		}
	}

	private static String result(int code, String message, JSONObject data) {
		JSONObject r = new JSONObject();
		r.put("code", code);
		r.put("message", message);
		r.put("data", data == null ? new JSONObject() : data);
		return JSON.toJSONString(r);
	}

	/** Secret + each non-empty key and value in key order + secret, MD5 in upper-case hex. */
	String sign(Map<String, String> params) throws Exception {
		String[] names = params.keySet().toArray(new String[0]);
		Arrays.sort(names);
		StringBuilder s = new StringBuilder(secret);
		for (String n : names) {
			String v = params.get(n);
			if (!n.equals("sign") && !n.isEmpty() && v != null && !v.trim().isEmpty()) {
				s.append(n).append(v);
			}
		}
		s.append(secret);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		Gateway g = new Gateway(com.ss.wisdom.util.SanShangUtil.secretKey);
		String url = g.start(Integer.getInteger("wisdom.gateway.port", 8080));
		System.out.println("gateway stand-in at " + url + " (run the app with -Dwisdom.gateway=" + url + ")");
	}
}
