/*
 * Gateway stand-in: company certification (saved with an unused certification code, updated,
 * shown), the company's QR code picture, and the user's own change of personal information (the
 * user's info itself is OrgMethods' query_user_info).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class CompanyMethods {

	/** 认证状态：0 未认证 1 审核中 2 审核未通过 3 已认证 */
	static final int AUDITING = 1, REFUSED = 2, CERTIFIED = 3;

	/** Request fields stored as they come, and the entity field for those named otherwise. */
	private static final String[] FIELDS = { "name", "mobile", "email", "zipcode", "address", "work_unit", "idnumber",
			"sign_img", "sign_password", "unit_name", "unit_address", "unit_email", "unit_fax", "idnumber_frontphoto",
			"idnumber_backphoto", "idnumber_handheld", "unit_seal", "unit_yyzz", "unit_zzjg", "unit_swdjz" };

	private final Store store;
	private final AccountMethods accounts;

	CompanyMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.companyaction.company_attestation_save", "company_attestation_save_response", this::saveAttestation);
		g.on("action.companyaction.company_attestation_update", "company_attestation_update_response", this::updateAttestation);
		g.on("action.companyaction.company_attestation_info_select", "company_attestation_info_response", this::attestationInfo);
		g.on("action.useraction.user_personal_update", "user_personal_update_response", this::updatePersonal);
	}

	/** Certification needs an unused code of the company (bought or given to it); the code is used up by it and the company's papers go to audit. */
	private Object saveAttestation(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		JSONObject company = accounts.company(companyid);
		JSONObject old = store.find("attestation", a -> a.getIntValue("companyid") == companyid);
		if (old != null && old.getIntValue("sign_status") != REFUSED) {
			throw new Gateway.Failure(-2, old.getIntValue("sign_status") == CERTIFIED ? "该公司已认证" : "认证资料审核中，请勿重复提交");
		}
		JSONObject card = CardMethods.unusedCard(store, p.get("card_no").trim());
		if (card == null) {
			throw new Gateway.Failure(-1, "认证码无效或已使用");
		}
		if (card.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-3, "该认证码不属于本公司");
		}
		JSONObject row = new JSONObject();
		row.put("companyid", companyid);
		row.put("userid", p.getInt("userid"));
		row.put("card_no", card.get("card_no"));
		row.put("sign_type", card.getIntValue("card_type"));
		fill(row, p);
		row.put("remark", p.get("remark"));
		row.put("province_name", company.get("province_name"));
		row.put("city_name", company.get("city_name"));
		row.put("district_name", company.get("district_name"));
		row.put("sign_status", AUDITING);
		if (old != null) {
			store.delete("attestation", a -> a.getIntValue("companyid") == companyid);
		}
		store.insert("attestation", "id", row);
		card.put("card_status", CardMethods.USED);
		card.put("use_companyid", companyid);
		JSONObject r = new JSONObject();
		r.put("is_save", 1);
		return r;
	}

	/** Changed papers go to audit again. */
	private Object updateAttestation(Params p) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		accounts.company(companyid);
		JSONObject row = store.byId("attestation", "id", p.getInt("atte_id"));
		if (row == null || row.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "认证资料不存在");
		}
		if (row.getIntValue("sign_status") == AUDITING) {
			throw new Gateway.Failure(-2, "认证资料审核中，请勿重复提交");
		}
		fill(row, p);
		row.put("sign_status", AUDITING);
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private static void fill(JSONObject row, Params p) {
		for (String f : FIELDS) {
			row.put(f, p.get(f));
		}
		row.put("sex", p.getInt("sex"));
		row.put("legal_person", p.get("unit_personal"));
		row.put("unit_zzjgdmzh", p.get("unit_jgdmzh"));
	}

	private Object attestationInfo(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		JSONObject row = store.find("attestation", a -> a.getIntValue("companyid") == companyid);
		if (row == null) {
			throw new Gateway.Failure(-1, "尚未提交认证资料");
		}
		JSONObject r = new JSONObject();
		r.put("company_attestation_info", row);
		return r;
	}

	private JSONObject user(Params p) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", p.getInt("userid"));
		if (user == null || user.getIntValue("companyid") != p.getInt("companyid")) {
			throw new Gateway.Failure(-1, "该用户不存在");
		}
		return user;
	}

	private Object updatePersonal(Params p) throws Gateway.Failure {
		final JSONObject user = user(p);
		final String username = p.get("username");
		if (username.isEmpty() || store.find("user", u -> u != user && username.equals(u.getString("username"))) != null) {
			throw new Gateway.Failure(-2, "该账号已存在");
		}
		if (!p.has("mobile") || !p.has("realname")) {
			throw new Gateway.Failure(-3, "姓名和手机号不能为空");
		}
		for (String f : new String[] { "username", "realname", "mobile", "email", "idNumber", "qq", "weixin", "headimgurl" }) {
			user.put(f, p.get(f));
		}
		user.put("sex", p.getInt("sex"));
		return new JSONObject();
	}

	/**
	 * Makes the picture of a company's QR code (a PNG that the gateway serves under the returned
	 * path): a 25×25 module grid with the three corner finder squares, its other modules drawn from
	 * the text it stands for ("companyid=<id>").
	 */
	static String qrcode(Store store, int companyid) {
		String text = "companyid=" + companyid;
		int n = 25, scale = 8, quiet = 4, size = (n + 2 * quiet) * scale;
		boolean[][] dark = new boolean[n][n];
		byte[] bits = digest(text);
		for (int y = 0; y < n; y++) {
			for (int x = 0; x < n; x++) {
				int corner = finder(x, y, n);
				if (corner >= 0) {
					dark[y][x] = corner == 1;
				} else {
					int i = y * n + x;
					dark[y][x] = (bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1;
				}
			}
		}
		byte[] gray = new byte[size * size];
		for (int py = 0; py < size; py++) {
			for (int px = 0; px < size; px++) {
				int x = px / scale - quiet, y = py / scale - quiet;
				boolean on = x >= 0 && y >= 0 && x < n && y < n && dark[y][x];
				gray[py * size + px] = (byte) (on ? 0 : 255);
			}
		}
		JSONObject row = new JSONObject();
		row.put("companyid", companyid);
		store.insert("image", "imgid", row);
		row.put("img_path", "qrcode/" + companyid + "_" + row.getIntValue("imgid") + ".png");
		row.put("bytes", png(gray, size));
		return row.getString("img_path");
	}

	/** 1 dark, 0 light inside a finder square (7×7 at three corners, with its light border), -1 elsewhere. */
	private static int finder(int x, int y, int n) {
		for (int[] c : new int[][] { { 0, 0 }, { n - 7, 0 }, { 0, n - 7 } }) {
			int dx = x - c[0], dy = y - c[1];
			if (dx >= -1 && dy >= -1 && dx <= 7 && dy <= 7) {
				if (dx < 0 || dy < 0 || dx > 6 || dy > 6) {
					return 0;
				}
				int ring = Math.min(Math.min(dx, dy), Math.min(6 - dx, 6 - dy));
				return ring == 1 ? 0 : 1;
			}
		}
		return -1;
	}

	private static byte[] digest(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] out = new byte[96];
			byte[] block = text.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < out.length; i += 32) {
				block = md.digest(block);
				System.arraycopy(block, 0, out, i, 32);
			}
			return out;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An 8-bit grayscale PNG of size×size. */
	private static byte[] png(byte[] gray, int size) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < size; y++) {
				z.write(0); // 行过滤：无
				z.write(gray, y * size, size);
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			int32(ihdr, size);
			int32(ihdr, size);
			ihdr.write(new byte[] { 8, 0, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int32(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, (int) crc.getValue());
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
