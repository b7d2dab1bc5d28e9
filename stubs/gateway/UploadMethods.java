/*
 * Image upload (MainActivity.img_upload): keeps the posted file and answers its id and the path
 * under which the gateway serves it ({imgid, img_path}).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

class UploadMethods {

	static final String METHOD = "action.systemaction.img_upload";

	static JSONObject upload(Gateway g, Params p) throws Gateway.Failure {
		byte[] file = p.files.get("file");
		if (file == null) {
			throw new Gateway.Failure(-1, "没有文件");
		}
		JSONObject row = new JSONObject();
		row.put("companyid", p.getInt("companyid"));
		synchronized (g.store) {
			g.store.insert("image", "imgid", row);
		}
		row.put("img_path", "upload/" + row.getIntValue("imgid") + ".jpg");
		row.put("bytes", file);
		JSONObject reply = new JSONObject();
		reply.put("imgid", row.get("imgid"));
		reply.put("img_path", row.get("img_path"));
		return reply;
	}

	/** The bytes of an uploaded file by its path, or null. */
	static byte[] file(Gateway g, String path) {
		synchronized (g.store) {
			for (JSONObject row : g.store.table("image")) {
				if (path.equals(row.getString("img_path"))) {
					return (byte[]) row.get("bytes");
				}
			}
		}
		return null;
	}
}
