// Stands in for the fund data server of the 口袋基金 app: fund facts, news and net value series.
package fundserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** 从 data/ 下的文本文件读出的基金、指数、资讯，以及按代码生成的净值序列。 */
final class FundData {

	/** 一只基金 */
	static final class Fund {
		String code, name, pinyin, type, level, company, manager, style, bank, assets, state;
		LocalDate founded;
		final List<String[]> holdings = new ArrayList<>();
		final List<Event> events = new ArrayList<>();
		Nav nav;
	}

	/** 分红（每份 value 元）或拆分（1:value） */
	record Event(LocalDate date, String value, boolean split) {
		double v() {
			return Double.parseDouble(value);
		}
	}

	/** 净值序列：每个工作日一条 */
	static final class Nav {
		LocalDate last;
		final List<LocalDate> dates = new ArrayList<>();
		double[] unit, cum, rise, total;

		int size() {
			return dates.size();
		}

		/** 该日的下标，没有净值为 -1 */
		int index(LocalDate d) {
			int i = atOrBefore(d);
			return i >= 0 && dates.get(i).equals(d) ? i : -1;
		}

		/** 不晚于该日的最后一个下标，没有为 -1 */
		int atOrBefore(LocalDate d) {
			int lo = 0, hi = dates.size() - 1, r = -1;
			while (lo <= hi) {
				int mid = (lo + hi) >>> 1;
				if (dates.get(mid).isAfter(d)) {
					hi = mid - 1;
				} else {
					r = mid;
					lo = mid + 1;
				}
			}
			return r;
		}
	}

	final Map<String, Fund> funds = new LinkedHashMap<>();
	final List<String[]> indices = new ArrayList<>();
	/** 资讯：id, type, date, source, title, body */
	final List<String[]> news = new ArrayList<>();

	FundData(Path dir) {
		for (String[] f : rows(dir, "funds.txt")) {
			Fund x = new Fund();
			x.code = f[0];
			x.name = f[1];
			x.pinyin = f[2];
			x.type = f[3];
			x.level = f[4];
			x.company = f[5];
			x.manager = f[6];
			x.style = f[7];
			x.bank = f[8];
			x.assets = f[9];
			x.state = f[10];
			x.founded = LocalDate.parse(f[11]);
			funds.put(x.code, x);
		}
		for (String[] h : rows(dir, "holdings.txt")) {
			funds.get(h[0]).holdings.add(new String[] { h[1], h[2] });
		}
		for (String[] e : rows(dir, "events.txt")) {
			funds.get(e[0]).events.add(new Event(LocalDate.parse(e[1]), e[3], "拆分".equals(e[2])));
		}
		for (Fund x : funds.values()) {
			x.holdings.sort(Comparator.comparingDouble((String[] h) -> -Double.parseDouble(h[1])));
			x.events.sort(Comparator.comparing(Event::date));
		}
		indices.addAll(rows(dir, "indices.txt"));
		String[] cur = null;
		for (String line : lines(dir, "news.txt")) {
			if (line.startsWith("#")) {
				continue;
			}
			if (line.isBlank()) {
				cur = null;
			} else if (cur == null) {
				String[] h = line.split("\\|");
				cur = new String[] { h[0], h[1], h[2], h[3], h[4], "" };
				news.add(cur);
			} else {
				cur[5] += (cur[5].isEmpty() ? "" : "\n") + line;
			}
		}
		news.sort(Comparator.comparing((String[] n) -> n[2]).thenComparing(n -> n[0]).reversed());
	}

	private static List<String> lines(Path dir, String name) {
		try {
			return Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static List<String[]> rows(Path dir, String name) {
		List<String[]> r = new ArrayList<>();
		for (String line : lines(dir, name)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				r.add(line.trim().split("\\|"));
			}
		}
		return r;
	}

	static boolean weekday(LocalDate d) {
		return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
	}

	/** 今天之前的最后一个工作日 */
	static LocalDate lastDay() {
		LocalDate d = LocalDate.now().minusDays(1);
		while (!weekday(d)) {
			d = d.minusDays(1);
		}
		return d;
	}

	/** 每类基金的日波动和日漂移 */
	static double[] volDrift(Fund f) {
		return switch (f.type) {
		case "股票型" -> new double[] { 0.014, 0.0004 };
		case "指数型" -> new double[] { 0.013, 0.0003 };
		case "混合型" -> new double[] { 0.010, 0.0003 };
		case "债券型" -> new double[] { 0.0015, 0.0002 };
		case "货币型" -> new double[] { 0.00002, 0.00008 };
		default -> new double[] { 0.008, 0.0002 };
		};
	}

	/** 净值序列，以代码为种子，成立日起至今天之前的最后一个工作日 */
	synchronized Nav nav(Fund f) {
		LocalDate last = lastDay();
		if (f.nav != null && f.nav.last.equals(last)) {
			return f.nav;
		}
		Nav n = new Nav();
		n.last = last;
		for (LocalDate d = f.founded; !d.isAfter(last); d = d.plusDays(1)) {
			if (weekday(d)) {
				n.dates.add(d);
			}
		}
		int size = n.size();
		n.unit = new double[size];
		n.cum = new double[size];
		n.rise = new double[size];
		n.total = new double[size];
		Random rnd = new Random(f.code.hashCode());
		double[] vd = volDrift(f);
		double unit = 1, cum = 1, total = 1;
		int ei = 0;
		for (int i = 0; i < size; i++) {
			double r = i == 0 ? 0 : vd[1] + vd[0] * rnd.nextGaussian();
			cum += unit * r;
			unit *= 1 + r;
			total *= 1 + r;
			for (; ei < f.events.size() && !f.events.get(ei).date().isAfter(n.dates.get(i)); ei++) {
				Event e = f.events.get(ei);
				unit = e.split() ? unit / e.v() : unit - e.v();
			}
			unit = Math.round(unit * 10000) / 10000.0;
			n.unit[i] = unit;
			n.cum[i] = cum;
			n.rise[i] = r * 100;
			n.total[i] = total;
		}
		f.nav = n;
		return n;
	}

	/** 一段时间的涨幅（%）：day week month threemonth sixmonth thisyear year twoyear */
	double growth(Fund f, String period) {
		Nav n = nav(f);
		int last = n.size() - 1;
		if (last < 0) {
			return 0;
		}
		LocalDate end = n.dates.get(last);
		LocalDate start = switch (period == null ? "" : period) {
		case "week" -> end.minusWeeks(1);
		case "month" -> end.minusMonths(1);
		case "threemonth" -> end.minusMonths(3);
		case "sixmonth" -> end.minusMonths(6);
		case "thisyear" -> LocalDate.of(end.getYear(), 1, 1).minusDays(1);
		case "year" -> end.minusYears(1);
		case "twoyear" -> end.minusYears(2);
		default -> null;
		};
		if (start == null) {
			return n.rise[last];
		}
		int i = Math.max(0, n.atOrBefore(start));
		return (n.total[last] / n.total[i] - 1) * 100;
	}
}
