/*
 * Tests for the fund ledger tab, the profit-and-loss history screen, and deletion of funds and
 * records. The static helpers are also imported by MaintainTest. Server helpers call the backend
 * through HttpUtil to seed purchases and redemptions and to read funds and records back, so the
 * expected totals are worked out apart from the UI. UI helpers lay out list rows, open row menus,
 * answer dialogs and pick dates, idling the main looper after each step. Each test seeds a new
 * login with savedLogin, builds data on the server, then launches MainActivity and compares what
 * it renders.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.activity.FundDetailActivity;
import com.teldatro.account.activity.LoginActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.MaintainFundActivity;
import com.teldatro.account.activity.ShowHistoryActivity;
import com.teldatro.account.common.NetValueCalculator;
import com.teldatro.account.util.HttpUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 任务 21（基金账本）、25（盈亏明细）、26（删除）；其余账本测试也用这里的帮手 */
public class LedgerTest extends AppTest {

	/** 今天之前 n 天或更早的最近工作日 */
	static LocalDate weekday(int daysAgo) {
		// Steps back over weekends: if the day daysAgo days back is a Sunday, the Friday two days
		// earlier is returned.
		LocalDate d = LocalDate.now().minusDays(daysAgo);
		while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
			d = d.minusDays(1);
		}
		return d;
	}

	/**
	 * Checked exceptions are wrapped as RuntimeException so callers such as funds can run inside
	 * waitFor lambdas.
	 */
	static String get(String action) {
		try {
			// The action string carries its own query string after the action name.
			return HttpUtil.get("http://www.fundapp.example/remote/remote!" + action);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static double nav(String code, LocalDate d) throws Exception {
		// LocalDate prints as yyyy-MM-dd in the buyDate parameter.
		return new JSONObject(get("getEquity.action?fundCode=" + code + "&buyDate=" + d)).getDouble("unitValue");
	}

	/** 最新两个净值，新的在前 */
	static double[] lastTwo(String code) throws Exception {
		// Relies on the server returning rows newest first; with fewer than two rows getJSONObject
		// throws JSONException.
		JSONArray a = new JSONArray(get("getFundHistoryNet.action?fundCode=" + code + "&startIndex=0&count=2"));
		return new double[] { a.getJSONObject(0).getDouble("current_net_value"),
				a.getJSONObject(1).getDouble("current_net_value") };
	}

	static String f2(double x) {
		// Locale.ROOT keeps '.' as the decimal point whatever the default locale is, so 1234.5
		// becomes "1234.50" and matches the app's text.
		return String.format(Locale.ROOT, "%.2f", x);
	}

	static double r2(double x) {
		// Rounds to cents with Math.round, so 12.346 becomes 1234.6, then 1235, then 12.35; exact
		// halves round toward positive infinity.
		return Math.round(x * 100) / 100.0;
	}

	/** 像应用那样算出份额后直接在服务器上申购，返回份额 */
	static String buy(String uid, String code, String money, LocalDate d, String rate, String mode) throws Exception {
		// Shares come from the app's own NetValueCalculator, using that day's NAV as a string, so
		// the expected holdings match what the app computes.
		String shares = NetValueCalculator.calcNetAmount(money, "" + nav(code, d), rate);
		get("saveFund.action?userId=" + uid + "&fundCode=" + code + "&buyMoney=" + money + "&buyDate=" + d + "&buyRate="
				+ rate + "&fenhongMode=" + mode + "&shareNum=" + shares);
		return shares;
	}

	static JSONArray funds(String uid) {
		try {
			// Only the first 50 funds are requested.
			return new JSONObject(get("getMyFund.action?startIndex=0&count=50&userId=" + uid)).getJSONArray("fundlist");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static JSONArray records(String uid, int fund) {
		// fund is an index into the fund list; an index past the end makes optJSONObject return
		// null and the chained call throw NullPointerException.
		return funds(uid).optJSONObject(fund).optJSONArray("history");
	}

	/** 点底部的基金账本，等列表有 rows 行 */
	static ListView ledger(MainActivity main, int rows) {
		click(main, R.id.radioButton_myMenu);
		return rows(main, R.id.ListView_myFund, rows);
	}

	static ListView rows(Activity a, int id, int rows) {
		// The view is looked up again on each poll, and the count must equal rows exactly rather
		// than reach at least that many.
		waitFor(() -> ((ListView) a.findViewById(id)).getAdapter() != null
				&& ((ListView) a.findViewById(id)).getAdapter().getCount() == rows);
		return (ListView) a.findViewById(id);
	}

	/** 排版后的第 i 行 */
	static View row(ListView list, int i) {
		// A detached ListView has no children until it is measured and laid out; the 480 by 2000
		// pixel box creates them. i counts visible children, so it matches the adapter position
		// only while the list is at the top.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(i);
	}

	static String rowText(ListView list, int i, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			TextView t = (TextView) row(list, i).findViewById(id);
			// An id missing from the row adds nothing; every found text gets a trailing space,
			// which trim removes, so name and code read as "Name Code".
			b.append(t == null ? "" : t.getText() + " ");
		}
		return b.toString().trim();
	}

	/** 点一行，在弹出的操作菜单里点 title */
	static void menu(ListView list, int row, String title) {
		// Idling the main looper runs the posted work, so the row's menu dialog exists before it
		// is read.
		list.performItemClick(row(list, row), row, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog must be an AlertDialog with a list; items are matched by their
		// toString text.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails when no item has the title, instead of clicking nothing.
		throw new AssertionError("no menu item " + title);
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 点日期框，在弹出的日期选择器里选 d 并确定 */
	static void pickDate(Activity a, int id, LocalDate d) {
		// The date field opens its picker from a touch-down event, not a click.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from 0 to 11 while getMonthValue runs from 1 to 12, hence
		// the minus one.
		picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 从账本行菜单打开盈亏明细 */
	static ShowHistoryActivity history(MainActivity main, int row) {
		menu((ListView) main.findViewById(R.id.ListView_myFund), row, "盈亏明细");
		return next(main, ShowHistoryActivity.class);
	}

	@Test
	public void ledgerShowsTotalsAndHeldFunds() throws Exception {
		String uid = savedLogin("ledger@example.com", "abc123");
		LocalDate d1 = weekday(20), d2 = weekday(10);
		// a is the share count bought for the first fund on the earlier date.
		double a = Double.parseDouble(buy(uid, "160706", "10000", d1, "1.5", "2"));
		buy(uid, "050003", "5000", d1, "0", "1");
		// gross is the value of the 1000 shares redeemed from the second fund at that day's NAV.
		double p = nav("050003", d2), gross = r2(1000 * p);
		get("redeem.action?userId=" + uid + "&fundCode=050003&redeemDate=" + d2 + "&redeemRate=0.5&unitPrice=" + p
				+ "&shareNum=1000&redeemType=1");
		// 按服务端的记账规则算出各项合计
		double b = Double.parseDouble(funds(uid).getJSONObject(1).getString("hold_amount"));
		double[] na = lastTwo("160706"), nb = lastTwo("050003");
		// The 0.5% fee comes off gross: at a NAV of 1.0, gross 1000.00 loses r2(5.0) = 5.00, so
		// redeemed is 995.00 and cost is 15000 minus that, 14005.00.
		double redeemed = gross - r2(gross * 0.005), cost = 15000 - redeemed;
		// Market value is shares times the latest NAV; the day's return is shares times the change
		// between the two latest NAVs, each fund rounded before summing.
		double mvA = r2(a * na[0]), mvB = r2(b * nb[0]), day = r2(a * (na[0] - na[1])) + r2(b * (nb[0] - nb[1]));

		MainActivity main = launch();
		ListView list = ledger(main, 2);
		// The total return rate divides by the 15000 bought, not by the current cost.
		assertEquals(f2(cost) + " " + f2(mvA + mvB) + " " + f2(mvA + mvB - cost) + " "
				+ f2((mvA + mvB - cost) / 15000 * 100) + "% " + f2(day) + " " + f2(redeemed),
				text(main, R.id.TextView_fund_new_price) + " " + text(main, R.id.TextView_fund_market_cost) + " "
						+ text(main, R.id.TextView_fund_return_value) + " " + text(main, R.id.TextView_fund_return_rate)
						+ " " + text(main, R.id.TextView_fund_daily_return) + " " + text(main, R.id.TextView_redeem_money));
		assertEquals(new JSONArray(get("getFundHistoryNet.action?fundCode=050003&startIndex=0&count=1"))
				.getJSONObject(0).getString("net_value_date"), text(main, R.id.TextView_date));
		// Row 1 is the second fund, with NAV to four decimals; its return is (mvB − 5000 +
		// redeemed) / 5000 × 100.
		assertEquals("博通货币A 050003 " + String.format(Locale.ROOT, "%.4f", nb[0]) + " " + f2(mvB) + " "
				+ f2((mvB - 5000 + redeemed) / 5000 * 100) + "%",
				rowText(list, 1, R.id.TextView_fund_name, R.id.TextView_fund_code, R.id.TextView_unit_net,
						R.id.TextView_fund_market_cost, R.id.TextView_fund_return_rate));

		click(main, R.id.LinearLayout_fund_new_price);
		assertEquals("当前成本：\r\n当前成本(" + f2(cost) + ") = 购买金额(15000.00) - 赎回金额(" + f2(redeemed)
				+ ") - 现金分红(0.00)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
		click(main, R.id.LinearLayout_fund_daily_return);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().startsWith("日收益："));

		// 退出登录后，添加按钮转到登录
		click(main, R.id.TextView_logout);
		// The login link becoming visible marks that logout has finished.
		waitFor(() -> main.findViewById(R.id.TextView_login).getVisibility() == View.VISIBLE);
		click(main, R.id.ImageButton_addFund);
		next(main, LoginActivity.class);
	}

	@Test
	public void historyShowsTotalsAndEachKindOfRecord() throws Exception {
		String uid = savedLogin("history@example.com", "abc123");
		// Mode "2" records dividend reinvestment and mode "1" cash dividends, as the expected
		// history rows show.
		String s1 = buy(uid, "000311", "10000", LocalDate.of(2015, 6, 1), "1.5", "2");
		String s2 = buy(uid, "000311", "5000", LocalDate.of(2019, 1, 7), "0", "1");
		get("redeem.action?userId=" + uid + "&fundCode=000311&redeemDate=2020-01-06&redeemRate=0.5&shareNum=1000"
				+ "&redeemType=1&unitPrice=" + nav("000311", LocalDate.of(2020, 1, 6)));
		// 2015-06-15 拆分 1:2，2018-04-16 每份 0.25 再投，2026-06-15 每份 0.12 现金（此前最后申购为现金分红）
		double split = r2(2 * Double.parseDouble(s1));
		// Reinvested shares are the split shares times 0.25 over that day's NAV: 2000 × 0.25 /
		// 1.25 gives 400.00.
		double add = r2(split * 0.25 / nav("000311", LocalDate.of(2018, 4, 16)));
		// Each addition is rounded before the 1000 redeemed shares are subtracted, as the server's
		// bookkeeping does.
		double held = r2(r2(r2(split + add) + Double.parseDouble(s2)) - 1000);

		MainActivity main = launch();
		ledger(main, 1);
		ShowHistoryActivity h = history(main, 0);
		assertEquals("盈亏明细 宏远成长混合 000311 " + f2(held) + " "
				+ String.format(Locale.ROOT, "%.4f", lastTwo("000311")[0]), text(h, R.id.TextView_top_title) + " "
				+ text(h, R.id.TextView_fund_name) + " " + text(h, R.id.TextView_fund_code) + " "
				+ text(h, R.id.TextView_hold_amount) + " " + text(h, R.id.TextView_unit_net));
		// The six rows are the two purchases, the split, the reinvestment, the redemption and the
		// cash dividend, in date order.
		ListView list = rows(h, R.id.ListView_history, 6);
		String[] rows = { "2015-06-01 基金申购： 10000.00元 红利再投 " + s1, "2015-06-15 基金拆分： " + f2(split) + "份",
				"2018-04-16 红利再投： " + f2(add) + "份", "2019-01-07 基金申购： 5000.00元 现金分红 " + s2,
				"2020-01-06 基金赎回： [0-9.]+元 1000.00", "2026-06-15 现金分红： " + f2(r2(held * 0.12)) + "元" };
		// Each expected string is a regular expression matched against the whole row; the
		// redemption amount is not computed here, so it matches any digits.
		for (int i = 0; i < rows.length; i++) {
			String shown = rowText(list, i, R.id.TextView_opration_date, R.id.TextView_opration_type,
					R.id.TextView_buy_money, R.id.TextView_dividend_type, R.id.TextView_share_of_production,
					R.id.TextView_redeem_money, R.id.TextView_redeem_amount);
			assertTrue(shown, shown.matches(rows[i]));
		}
		// 算出的拆分记录不弹菜单，赎回记录只能删除
		Dialog before = ShadowDialog.getLatestDialog();
		// Row 1 is the computed split; the latest dialog staying the same proves no menu opened.
		list.performItemClick(row(list, 1), 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(before, ShadowDialog.getLatestDialog());
		list.performItemClick(row(list, 4), 4, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals("1 删除", items.getCount() + " " + items.getItem(0));
		// Dismissed so that later dialog lookups do not find this menu.
		ShadowDialog.getLatestDialog().dismiss();

		click(h, R.id.LinearLayout_fund_name);
		Intent detail = shadowOf(h).getNextStartedActivity();
		assertEquals(FundDetailActivity.class.getName() + " 000311",
				detail.getComponent().getClassName() + " " + detail.getStringExtra("fundCode"));
		click(h, R.id.ImageButton_addFund);
		MaintainFundActivity m = next(h, MaintainFundActivity.class);
		assertEquals("添加基金 宏远成长混合(000311)", text(m, R.id.TextView_top_title) + " " + text(m, R.id.TextView_fund));
	}

	@Test
	public void deleteFundAndRecordAfterConfirming() throws Exception {
		String uid = savedLogin("delete@example.com", "abc123");
		// Three purchases across two funds, so the second fund starts with two records.
		buy(uid, "160706", "1000", weekday(20), "0", "2");
		buy(uid, "050003", "1000", weekday(20), "0", "2");
		buy(uid, "050003", "2000", weekday(10), "0", "2");
		MainActivity main = launch();
		ListView list = ledger(main, 2);
		menu(list, 0, "删除基金");
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Choosing the negative button must leave both funds on the server.
		assertEquals(2, funds(uid).length());
		menu(list, 0, "删除基金");
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> funds(uid).length() == 1);
		// The remaining row shows the second fund, so row 0 was the first fund's purchase.
		assertEquals("050003", rowText(rows(main, R.id.ListView_myFund, 1), 0, R.id.TextView_fund_code));

		ShowHistoryActivity h = history(main, 0);
		ListView history = rows(h, R.id.ListView_history, 2);
		menu(history, 1, "删除");
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, records(uid, 0).length());
		menu(history, 1, "删除");
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> history.getAdapter().getCount() == 1);
		// Only the first purchase of 1000 remains, so history row 1 was the later 2000 purchase.
		assertEquals("1000.00", records(uid, 0).getJSONObject(0).getString("buy_money"));
	}
}
