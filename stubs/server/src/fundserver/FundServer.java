// Stands in for the fund data server of the 口袋基金 app (com.teldatro.account): answers
// http://<any host>/remote/remote!<action>.action by path alone, on the JDK's com.sun.net.httpserver.
package fundserver;

import static fundserver.Json.f2;
import static fundserver.Json.f4;
import static fundserver.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 基金数据服务器的替身。start(0) 在空闲端口上启动（只听 127.0.0.1），getPort() 取端口，stop() 停止。
 * 数据目录：系统属性 fundserver.data，否则 stubs/server/data 或 data（相对当前目录）。
 */
public class FundServer {

	static final String APK = "koudaijijin.apk";
	static final String[][] CYCLES = { { "近一周", "week" }, { "近一月", "month" }, { "近三月", "threemonth" },
			{ "近六月", "sixmonth" }, { "今年以来", "thisyear" }, { "近一年", "year" }, { "近两年", "twoyear" } };

	private final HttpServer http;
	final FundData data;
	final Ledger ledger;

	private FundServer(int port) throws IOException {
		data = new FundData(dataDir());
		ledger = new Ledger(data);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) {
		FundServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("[fundserver] listening on 127.0.0.1:" + s.getPort() + ", VERSION_CODE=" + versionCode());
	}

	/** 启动；port 为 0 时用空闲端口 */
	public static FundServer start(int port) {
		try {
			return new FundServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** findPassword 最后“寄出”的邮件正文（含新密码） */
	public String lastMail() {
		return ledger.lastMail;
	}

	static Path dataDir() {
		String p = System.getProperty("fundserver.data");
		if (p != null) {
			return Path.of(p);
		}
		Path d = Path.of("stubs/server/data");
		return Files.isDirectory(d) ? d : Path.of("data");
	}

	/** VERSION_CODE：系统属性，否则环境变量，默认 1；每次请求时读 */
	static String versionCode() {
		String v = System.getProperty("VERSION_CODE");
		if (v == null || v.isBlank()) {
			v = System.getenv("VERSION_CODE");
		}
		return v == null || v.isBlank() ? "1" : v.trim();
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] body;
		String type = "text/plain; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			Object r = null;
			if (path.startsWith("/download/")) {
				r = "placeholder apk of 口袋基金, version " + versionCode() + "\n";
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/remote/remote!") && path.endsWith(".action")) {
				String host = ex.getRequestHeaders().getFirst("Host");
				r = answer(path.substring(15, path.length() - 7), q, host == null || host.isBlank() ? "www.server.example" : host);
			}
			if (r == null) {
				code = 404;
				r = "NOT_FOUND";
			}
			body = (r instanceof String s ? s : Json.write(r)).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = "SYSTEM_ERROR".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) {
			return q;
		}
		for (String part : raw.split("&")) {
			int i = part.indexOf('=');
			String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// 不是合法的百分号编码，原样保留
			}
			q.put(k, v);
		}
		return q;
	}

	static int num(String s, int def) {
		try {
			return s == null || s.isBlank() ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 按 startIndex / count 取一段 */
	static <T> List<T> page(List<T> l, Map<String, String> q) {
		int s = Math.max(0, Math.min(num(q.get("startIndex"), 0), l.size()));
		int e = (int) Math.min((long) s + Math.max(0, num(q.get("count"), l.size())), l.size());
		return new ArrayList<>(l.subList(s, e));
	}

	private Object answer(String action, Map<String, String> q, String host) {
		FundData.Fund f = data.funds.get(q.getOrDefault("fundCode", ""));
		return switch (action) {
		case "getIndexData" -> obj("dpzs", zhishu(), "jrrd", newsList(0, 5), "tzck", newsList(1, 5), "version",
				version(host));
		case "getZhishu" -> zhishu();
		case "getNews" -> {
			List<Object> l = newsList(num(q.get("type"), 0), Integer.MAX_VALUE);
			yield page(l, q);
		}
		case "getNewsDetailById" -> {
			for (String[] n : data.news) {
				if (n[0].equals(q.get("newsId"))) {
					yield obj("newsTitle", n[4], "newsDate", n[2], "newsContent", n[5], "newsSource", n[3]);
				}
			}
			yield "";
		}
		case "getFundPerformance" -> {
			String st = q.get("sortType");
			List<FundData.Fund> l = new ArrayList<>(data.funds.values());
			l.sort(Comparator.comparingDouble(x -> ("asc".equals(q.get("sort")) ? 1 : -1) * data.growth(x, st)));
			List<Object> r = new ArrayList<>();
			for (FundData.Fund x : page(l, q)) {
				FundData.Nav n = data.nav(x);
				int last = n.size() - 1;
				r.add(obj("fund_name", x.name, "fund_code", x.code, "value_date", n.dates.get(last), "unit_value",
						f4(n.unit[last]), "growth", f2(data.growth(x, st)), "level", x.level));
			}
			yield r;
		}
		case "getFundNetPerformanceByFundCodes" -> {
			String st = q.get("sortType");
			List<FundData.Fund> l = codes(q);
			l.sort(Comparator.comparingDouble(x -> -data.growth(x, st)));
			List<Object> r = new ArrayList<>();
			for (FundData.Fund x : l) {
				FundData.Nav n = data.nav(x);
				int last = n.size() - 1;
				r.add(obj("fund_name", x.name, "fund_code", x.code, "unit_net", f4(n.unit[last]), "value_date",
						n.dates.get(last), "daily_rise_drop", f2(data.growth(x, st)), "level", x.level));
			}
			yield r;
		}
		case "getFundValuationByCodes" -> {
			List<Object> r = new ArrayList<>();
			for (FundData.Fund x : codes(q)) {
				FundData.Nav n = data.nav(x);
				double d = FundData.volDrift(x)[0]
						* new Random(x.code.hashCode() * 31L + LocalDate.now().toEpochDay()).nextGaussian();
				r.add(obj("fund_name", x.name, "fund_code", x.code, "day_valuation", f4(n.unit[n.size() - 1] * (1 + d)),
						"day_growth_rate", f2(d * 100), "level", x.level));
			}
			yield r;
		}
		case "getAllFund" -> {
			List<Object> r = new ArrayList<>();
			for (FundData.Fund x : data.funds.values()) {
				r.add(obj("fund_name", x.name, "fund_code", x.code, "pinyin", x.pinyin));
			}
			yield r;
		}
		case "getFundDetailByFundCode" -> {
			if (f == null) {
				yield "";
			}
			FundData.Nav n = data.nav(f);
			int last = n.size() - 1;
			yield obj("fund_name", f.name, "fund_code", f.code, "fund_type", f.type, "founding_time", f.founded,
					"company", f.company, "manager", f.manager, "style", f.style, "custodian_bank", f.bank, "assets",
					f.assets, "purchase_redeem", f.state, "value_date", n.dates.get(last), "unit_net_value",
					f4(n.unit[last]), "daily_rise_drop", f2(n.rise[last]));
		}
		case "getFundPerformanceByFundCode" -> {
			List<Object> r = new ArrayList<>();
			for (String[] c : f == null ? new String[0][] : CYCLES) {
				double g = data.growth(f, c[1]);
				int rank = 1;
				for (FundData.Fund x : data.funds.values()) {
					rank += data.growth(x, c[1]) > g ? 1 : 0;
				}
				r.add(obj("fund_cycle", c[0], "fund_growth_rate", f2(g) + "%", "fund_ranking",
						rank + "/" + data.funds.size()));
			}
			yield r;
		}
		case "getFundHistoryNet" -> {
			List<Object> r = new ArrayList<>();
			if (f != null) {
				FundData.Nav n = data.nav(f);
				List<Integer> idx = new ArrayList<>();
				for (int i = n.size() - 1; i >= 0; i--) {
					idx.add(i);
				}
				for (int i : page(idx, q)) {
					r.add(obj("net_value_date", n.dates.get(i), "current_net_value", f4(n.unit[i]),
							"cumulative_net_value", f4(n.cum[i]), "daily_rise_drop", f2(n.rise[i])));
				}
			}
			yield r;
		}
		case "getFundFenhongchaifen" -> {
			List<Object> r = new ArrayList<>();
			for (FundData.Event e : f == null ? List.<FundData.Event>of() : f.events) {
				if (!e.date().isAfter(FundData.lastDay())) {
					r.add(0, obj("fenhong_date", e.date(), "fenhong_value", (e.split() ? "1:" : "") + e.value(),
							"fenhong_type", e.split() ? "拆分" : "分红"));
				}
			}
			yield page(r, q);
		}
		case "getFundChicanggupiao" -> {
			List<Object> r = new ArrayList<>();
			for (String[] h : f == null ? List.<String[]>of() : f.holdings) {
				r.add(obj("stock_name", h[0], "proportion", h[1] + "%"));
			}
			yield page(r, q);
		}
		case "getEquity" -> {
			LocalDate d = Ledger.date(q.getOrDefault("buyDate", ""));
			FundData.Nav n = f == null ? null : data.nav(f);
			int i = n == null || d == null ? -1 : n.index(d);
			yield i < 0 ? obj("status", "error", "message", "该日没有净值，请选择其它交易日")
					: obj("status", "success", "unitValue", f4(n.unit[i]));
		}
		case "register" -> ledger.register(q.get("username"), q.get("password"));
		case "login" -> ledger.login(q.get("userName"), q.get("userPass"));
		case "findPassword" -> ledger.findPassword(q.get("userName"));
		case "saveFeedback" -> ledger.saveFeedback(q.getOrDefault("advise", ""), q.getOrDefault("contact", ""));
		case "getVersionInfo" -> version(host);
		case "saveFund" -> ledger.saveFund(null, q.get("userId"), q);
		case "updateFund" -> ledger.updateFund(q);
		case "redeem" -> ledger.redeem(q);
		case "deleteFundDetail" -> ledger.deleteFundDetail(q.get("detailId"));
		case "deleteFund" -> ledger.deleteFund(q.getOrDefault("userId", ""), q.getOrDefault("fundCode", ""));
		case "getMyFund" -> ledger.myFund(q.getOrDefault("userId", ""), q);
		default -> null;
		};
	}

	private List<FundData.Fund> codes(Map<String, String> q) {
		List<FundData.Fund> l = new ArrayList<>();
		for (String c : q.getOrDefault("fundCodes", "").split(",")) {
			FundData.Fund x = data.funds.get(c.trim());
			if (x != null && !l.contains(x)) {
				l.add(x);
			}
		}
		return l;
	}

	private List<Object> zhishu() {
		List<Object> r = new ArrayList<>();
		for (String[] z : data.indices) {
			r.add(obj("zhishu_name", z[0], "zhishu_value", z[1], "increase_value", z[2], "increase_rate", z[3]));
		}
		return r;
	}

	private List<Object> newsList(int type, int count) {
		List<Object> r = new ArrayList<>();
		for (String[] n : data.news) {
			if (n[1].equals(String.valueOf(type)) && r.size() < count) {
				r.add(obj("newsId", n[0], "newsTitle", n[4], "newsDate", n[2]));
			}
		}
		return r;
	}

	private static Object version(String host) {
		return obj("version_code", versionCode(), "download_url", "http://" + host + "/download/" + APK, "apkname",
				APK);
	}
}
