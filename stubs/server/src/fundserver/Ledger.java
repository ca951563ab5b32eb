// Stands in for the fund data server of the 口袋基金 app: users, feedback and the fund ledger, in memory.
package fundserver;

import static fundserver.Json.f2;
import static fundserver.Json.f4;
import static fundserver.Json.obj;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 用户、意见反馈和基金账本（申购、赎回记录），都在内存里。 */
final class Ledger {

	static final class User {
		String id, name, pass;
	}

	/** 一条申购或赎回记录 */
	static final class Rec {
		int id;
		String user, code, rate;
		boolean buy, all;
		LocalDate date;
		double money, shares, price;
		String mode;
	}

	private final FundData data;
	private final Map<String, User> users = new LinkedHashMap<>();
	private final List<Rec> recs = new ArrayList<>();
	final List<String[]> feedback = new ArrayList<>();
	private int nextUser = 1, nextRec = 1;
	/** 最后一封“邮件”，方便测试读出新密码 */
	volatile String lastMail = "";

	Ledger(FundData data) {
		this.data = data;
	}

	private static Map<String, Object> status(String s, String message) {
		return obj("status", s, "message", message);
	}

	synchronized Object register(String name, String pass) {
		if (name == null || name.isBlank() || pass == null || pass.isEmpty()) {
			return obj("status", "ERROR");
		}
		if (users.containsKey(name)) {
			return obj("status", "REPEATED");
		}
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.name = name;
		u.pass = pass;
		users.put(name, u);
		return obj("status", "SUCCESS", "userId", u.id, "userName", u.name);
	}

	synchronized Object login(String name, String pass) {
		User u = name == null ? null : users.get(name);
		if (u == null || !u.pass.equals(pass)) {
			return "";
		}
		return obj("userId", u.id, "userName", u.name, "userPass", u.pass, "realName", u.name);
	}

	synchronized Object findPassword(String name) {
		User u = name == null ? null : users.get(name);
		if (u == null) {
			return obj("status", "NOT_EXIST");
		}
		String abc = "abcdefghjkmnpqrstuvwxyz23456789";
		SecureRandom rnd = new SecureRandom();
		StringBuilder p = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			p.append(abc.charAt(rnd.nextInt(abc.length())));
		}
		u.pass = p.toString();
		lastMail = "To: " + name + "\nSubject: 口袋基金 找回密码\n\n您的新密码是：" + u.pass + "\n请登录后妥善保管。";
		System.out.println("[fundserver] mail\n" + lastMail);
		return obj("status", "SUCCESS");
	}

	synchronized Object saveFeedback(String advise, String contact) {
		feedback.add(new String[] { advise, contact });
		System.out.println("[fundserver] feedback: " + advise + " / " + contact);
		return obj("status", "SUCCESS");
	}

	private User userById(String id) {
		for (User u : users.values()) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	static LocalDate date(String s) {
		try {
			String[] p = s.trim().split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static double num(String s, double def) {
		try {
			return s == null || s.isBlank() ? def : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** 费率原样（去掉多余的零） */
	static String rate(double r) {
		return new BigDecimal(String.valueOf(r)).stripTrailingZeros().toPlainString();
	}

	static double r2(double x) {
		return Math.round(x * 100) / 100.0;
	}

	/** saveFund（r == null）或 updateFund */
	synchronized Object saveFund(Rec r, String userId, Map<String, String> q) {
		FundData.Fund f = data.funds.get(q.get("fundCode"));
		if (r == null && userById(userId) == null) {
			return status("ERROR", "用户不存在");
		}
		if (f == null) {
			return status("ERROR", "基金不存在");
		}
		FundData.Nav n = data.nav(f);
		String ds = q.getOrDefault("buyDate", "");
		LocalDate d = ds.isBlank() ? (n.size() > 0 ? n.dates.get(0) : null) : date(ds);
		int i = d == null ? -1 : n.index(d);
		if (i < 0) {
			return status("ERROR", "该日没有净值，请选择其它日期");
		}
		double money = num(q.get("buyMoney"), Double.NaN), rate = num(q.get("buyRate"), 0);
		if (!(money > 0) || !(rate >= 0)) {
			return status("ERROR", "买入金额或费率有误");
		}
		double nav = n.unit[i];
		double shares = num(q.get("shareNum"), r2(money / (1 + rate / 100) / nav));
		if (!(shares > 0)) {
			return status("ERROR", "基金份额有误");
		}
		if (r == null) {
			r = new Rec();
			r.id = nextRec++;
			r.user = userId;
			r.buy = true;
			recs.add(r);
		}
		r.code = f.code;
		r.date = d;
		r.money = r2(money);
		r.rate = rate(rate);
		r.mode = "1".equals(q.get("fenhongMode")) ? "1" : "2";
		r.shares = shares;
		r.price = nav;
		return status("SUCCESS", "保存成功");
	}

	synchronized Object updateFund(Map<String, String> q) {
		Rec r = byId(q.get("detailId"));
		if (r == null || !r.buy) {
			return status("ERROR", "申购记录不存在");
		}
		return saveFund(r, r.user, q);
	}

	private Rec byId(String id) {
		for (Rec r : recs) {
			if (String.valueOf(r.id).equals(id)) {
				return r;
			}
		}
		return null;
	}

	synchronized Object redeem(Map<String, String> q) {
		String user = q.get("userId");
		FundData.Fund f = data.funds.get(q.get("fundCode"));
		if (userById(user) == null || f == null) {
			return status("ERROR", "用户或基金不存在");
		}
		LocalDate d = date(q.getOrDefault("redeemDate", ""));
		FundData.Nav n = data.nav(f);
		int i = d == null ? -1 : n.index(d);
		double price = num(q.get("unitPrice"), i < 0 ? Double.NaN : n.unit[i]);
		double rate = num(q.get("redeemRate"), 0), shares = num(q.get("shareNum"), Double.NaN);
		boolean all = "2".equals(q.get("redeemType"));
		if (d == null || !(price > 0) || !(rate >= 0)) {
			return status("ERROR", "赎回日期、净值或费率有误");
		}
		double held = walk(user, f, d).shares;
		if (all) {
			shares = held;
		}
		if (!(shares > 0) || shares > held + 0.005) {
			return status("ERROR", "赎回份额大于持有份额");
		}
		Rec r = new Rec();
		r.id = nextRec++;
		r.user = user;
		r.code = f.code;
		r.date = d;
		r.all = all;
		r.shares = shares;
		r.price = price;
		r.rate = rate(rate);
		recs.add(r);
		return status("SUCCESS", "保存成功");
	}

	synchronized String deleteFundDetail(String detailId) {
		recs.remove(byId(detailId));
		return "success";
	}

	synchronized String deleteFund(String userId, String code) {
		recs.removeIf(r -> r.user.equals(userId) && r.code.equals(code));
		return "success";
	}

	/** 一只基金按日期走一遍的结果 */
	static final class Walk {
		double shares, bought, redeemed, cash;
		String redeemDate = "";
		final List<Map<String, Object>> rows = new ArrayList<>();
	}

	private List<Rec> records(String user, String code) {
		List<Rec> l = new ArrayList<>();
		for (Rec r : recs) {
			if (r.user.equals(user) && (code == null || r.code.equals(code))) {
				l.add(r);
			}
		}
		l.sort(Comparator.comparing((Rec r) -> r.date).thenComparingInt(r -> r.id));
		return l;
	}

	/** 把该用户该基金的记录和分红拆分按日期走到 until（含）为止；同一天先分红拆分后记录 */
	Walk walk(String user, FundData.Fund f, LocalDate until) {
		FundData.Nav n = data.nav(f);
		Walk w = new Walk();
		List<FundData.Event> ev = f.events;
		int ei = 0;
		String mode = "2";
		for (Rec r : records(user, f.code)) {
			if (r.date.isAfter(until)) {
				break;
			}
			for (; ei < ev.size() && !ev.get(ei).date().isAfter(r.date); ei++) {
				event(w, n, ev.get(ei), mode);
			}
			double fee;
			if (r.buy) {
				mode = r.mode;
				w.shares = r2(w.shares + r.shares);
				w.bought += r.money;
				fee = r.money - r.money / (1 + Double.parseDouble(r.rate) / 100);
				w.rows.add(obj("opration_type", "申购", "opration_date", r.date, "buy_money", f2(r.money),
						"dividends_mode", "1".equals(r.mode) ? "现金分红" : "红利再投", "share_of_production",
						f2(r.shares), "same_day_unit_net", f4(r.price), "poundage", f2(fee) + "元(" + r.rate + "%)",
						"detailId", r.id));
			} else {
				double sh = r.all ? w.shares : Math.min(r.shares, w.shares);
				double gross = r2(sh * r.price);
				fee = r2(gross * Double.parseDouble(r.rate) / 100);
				w.shares = r2(w.shares - sh);
				w.redeemed += gross - fee;
				w.redeemDate = r.date.toString();
				w.rows.add(obj("opration_type", r.all ? "全部赎回" : "部分赎回", "opration_date", r.date,
						"same_day_unit_net", f4(r.price), "share_of_production", f2(sh), "redeem_money",
						f2(gross - fee), "poundage", f2(fee) + "元(" + r.rate + "%)", "detailId", r.id));
			}
		}
		LocalDate end = n.last.isBefore(until) ? n.last : until;
		for (; ei < ev.size() && !ev.get(ei).date().isAfter(end); ei++) {
			event(w, n, ev.get(ei), mode);
		}
		return w;
	}

	private static void event(Walk w, FundData.Nav n, FundData.Event e, String mode) {
		if (w.shares <= 0) {
			return;
		}
		if (e.split()) {
			w.shares = r2(w.shares * e.v());
			w.rows.add(obj("opration_type", "拆分", "opration_date", e.date(), "share_of_production", f2(w.shares)));
		} else if ("1".equals(mode)) {
			double money = r2(w.shares * e.v());
			w.cash += money;
			w.rows.add(obj("opration_type", "现金分红", "opration_date", e.date(), "dividends_money", f2(money)));
		} else {
			int i = Math.max(0, n.atOrBefore(e.date()));
			double add = r2(w.shares * e.v() / n.unit[i]);
			w.shares = r2(w.shares + add);
			w.rows.add(obj("opration_type", "红利再投", "opration_date", e.date(), "share_of_production", f2(add)));
		}
	}

	/** getMyFund：总计和每只基金 */
	synchronized Object myFund(String user, Map<String, String> q) {
		List<String> codes = new ArrayList<>();
		for (Rec r : records(user, null)) {
			if (!codes.contains(r.code)) {
				codes.add(r.code);
			}
		}
		double principal = 0, redeemed = 0, cash = 0, market = 0, dayIncome = 0;
		String dayDate = "";
		List<Object> list = new ArrayList<>();
		for (String code : codes) {
			FundData.Fund f = data.funds.get(code);
			FundData.Nav n = data.nav(f);
			Walk w = walk(user, f, n.last);
			int last = n.size() - 1;
			double unit = n.unit[last], rise = n.rise[last];
			double mv = r2(w.shares * unit), cost = w.bought - w.redeemed - w.cash, ret = mv - cost;
			double day = r2(w.shares * (last > 0 ? unit - n.unit[last - 1] : 0));
			String date = n.dates.get(last).toString();
			principal += w.bought;
			redeemed += w.redeemed;
			cash += w.cash;
			market += mv;
			dayIncome += day;
			dayDate = date.compareTo(dayDate) > 0 ? date : dayDate;
			list.add(obj("fund_name", f.name, "fund_code", f.code, "unit_net", f4(unit), "fund_date", date, "newDate", date,
					"daily_rise_drop", f2(rise), "hold_amount", f2(w.shares), "share_amount", f2(mv), "fund_market_cost",
					f2(mv), "buy_money", f2(cost), "return_value", f2(ret), "return_rate",
					f2(w.bought > 0 ? ret / w.bought * 100 : 0), "dayIncomeNew", f2(day), "redeemMoney", f2(w.redeemed),
					"redeemDate", w.redeemDate, "history", w.rows));
		}
		double newPrice = principal - redeemed - cash;
		return obj("fund_principal", f2(principal), "redeemMoney", f2(redeemed), "fenhongValue", f2(cash), "newPrice",
				f2(newPrice), "fund_market_cost", f2(market), "fund_return_value", f2(market - newPrice),
				"fund_return_rate", f2(principal > 0 ? (market - newPrice) / principal * 100 : 0), "dayIncomeNew",
				f2(dayIncome), "dayIncomeDateNew", dayDate, "fundlist", FundServer.page(list, q));
	}
}
