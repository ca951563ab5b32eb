// Stands in for the fund data server of the 口袋基金 app: the tiny JSON writer of the stand-in.
package fundserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 手写的 JSON 输出：Map 成对象，List 成数组，其余一律成字符串。 */
final class Json {

	private Json() {
	}

	/** 按键值对顺序建一个对象 */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		put(b, o);
		return b.toString();
	}

	private static void put(StringBuilder b, Object o) {
		if (o instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				str(b, String.valueOf(e.getKey()));
				b.append(':');
				put(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof List<?> l) {
			b.append('[');
			String sep = "";
			for (Object x : l) {
				b.append(sep);
				put(b, x);
				sep = ",";
			}
			b.append(']');
		} else {
			str(b, o == null ? "" : o.toString());
		}
	}

	private static void str(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"' -> b.append("\\\"");
			case '\\' -> b.append("\\\\");
			case '\n' -> b.append("\\n");
			case '\r' -> b.append("\\r");
			case '\t' -> b.append("\\t");
			default -> {
				if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			}
		}
		b.append('"');
	}

	/** 两位小数（钱、百分比） */
	static String f2(double x) {
		return fmt("%.2f", x);
	}

	/** 四位小数（净值） */
	static String f4(double x) {
		return fmt("%.4f", x);
	}

	private static String fmt(String f, double x) {
		String s = String.format(Locale.ROOT, f, x);
		return s.matches("-0\\.0*") ? s.substring(1) : s;
	}
}
