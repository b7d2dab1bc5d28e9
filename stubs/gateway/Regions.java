/*
 * Gateway stand-in: names of provinces, cities and districts by id, read from the region data that
 * the app ships (src/main/assets/region.xml, or the file that -Dwisdom.regions names).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class Regions {

	private static Map<String, String> names;

	/** Sets the ids and names of the place on the row. */
	static void place(JSONObject row, int provinceid, int cityid, int districtid) {
		row.put("provinceid", provinceid);
		row.put("cityid", cityid);
		row.put("districtid", districtid);
		row.put("province_name", name("province", provinceid));
		row.put("city_name", name("city", cityid));
		row.put("district_name", name("district", districtid));
	}

	private static synchronized String name(String kind, int id) {
		if (names == null) {
			names = new HashMap<String, String>();
			try {
				File file = new File(System.getProperty("wisdom.regions", "src/main/assets/region.xml"));
				for (String k : new String[] { "province", "city", "district" }) {
					NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(k);
					for (int i = 0; i < nodes.getLength(); i++) {
						Element e = (Element) nodes.item(i);
						names.put(k + e.getAttribute("id"), e.getAttribute("name"));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("region data: " + e, e);
			}
		}
		String n = names.get(kind + id);
		return n == null ? "" : n;
	}
}
