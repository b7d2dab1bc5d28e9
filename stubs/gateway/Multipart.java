/*
 * Reads a multipart/form-data body: text parts go into the call's values, file parts are returned.
 */
package gateway;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class Multipart {

	static Map<String, byte[]> parse(byte[] body, String contentType, Map<String, String> values) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = between(head, "name=\"", "\"");
			if (head.contains("filename=")) {
				files.put(name, content);
			} else {
				values.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
		return files;
	}

	private static String between(String s, String from, String to) {
		int a = s.indexOf(from) + from.length();
		return s.substring(a, s.indexOf(to, a));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
