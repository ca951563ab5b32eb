package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.activity.LoginActivity;
import com.teldatro.account.activity.MainActivity;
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

/** 任务 21（基金账本）、25（盈亏明细）、26（删除） */
public class LedgerTest extends AppTest {

	/** 今天之前 n 天或更早的最近工作日 */
	static LocalDate weekday(int daysAgo) {
		LocalDate d = LocalDate.now().minusDays(daysAgo);
		while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
			d = d.minusDays(1);
		}
		return d;
	}

	static String get(String action) throws Exception {
		return HttpUtil.get("http://www.fundapp.example/remote/remote!" + action);
	}

	static double nav(String code, LocalDate d) throws Exception {
		return new JSONObject(get("getEquity.action?fundCode=" + code + "&buyDate=" + d)).getDouble("unitValue");
	}

	static String f2(double x) {
		return String.format(Locale.ROOT, "%.2f", x);
	}

	/** 点底部的基金账本，等账本列表有 rows 行 */
	static ListView ledger(MainActivity main, int rows) {
		click(main, R.id.radioButton_myMenu);
		return rows(main, R.id.ListView_myFund, rows);
	}

	static ListView rows(Activity a, int id, int rows) {
		waitFor(() -> ((ListView) a.findViewById(id)).getAdapter() != null
				&& ((ListView) a.findViewById(id)).getAdapter().getCount() == rows);
		return (ListView) a.findViewById(id);
	}

	/** 点一行，在弹出的操作菜单里点 title */
	/** 排版后列表的第 i 行 */
	static View row(ListView list, int i) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(i);
	}

	static void menu(ListView list, int row, String title) {
		list.performItemClick(row(list, row), row, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** 点日期框，在弹出的日期选择器里选 d 并确定 */
	static void pickDate(Activity a, int id, LocalDate d) {
		long t = SystemClock.uptimeMillis();
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static JSONArray lastTwo(String code) throws Exception {
		return new JSONArray(get("getFundHistoryNet.action?fundCode=" + code + "&startIndex=0&count=2"));
	}

	static double unit(JSONArray navs, int i) throws Exception {
		return navs.getJSONObject(i).getDouble("current_net_value");
	}

	@Test
	public void ledgerShowsTotalsAndHeldFunds() throws Exception {
		String uid = savedLogin("ledger@example.com", "abc123");
		LocalDate d1 = weekday(20), d2 = weekday(10);
		double a = Double.parseDouble(NetValueCalculator.calcNetAmount("10000", "" + nav("160706", d1), "1.5"));
		get("saveFund.action?userId=" + uid + "&fundCode=160706&buyMoney=10000&buyDate=" + d1
				+ "&buyRate=1.5&fenhongMode=2&shareNum=" + f2(a));
		get("saveFund.action?userId=" + uid + "&fundCode=050003&buyMoney=5000&buyDate=" + d1
				+ "&buyRate=0&fenhongMode=1&shareNum=5000");
		double p = nav("050003", d2), gross = Math.round(1000 * p * 100) / 100.0;
		get("redeem.action?userId=" + uid + "&fundCode=050003&redeemDate=" + d2 + "&redeemRate=0.5&unitPrice=" + p
				+ "&shareNum=1000&redeemType=1");
		// 按 API.md 的规则算出各项合计
		JSONArray na = lastTwo("160706"), nb = lastTwo("050003");
		double redeemed = gross - Math.round(gross * 0.5) / 100.0, cost = 15000 - redeemed;
		double mvA = Math.round(a * unit(na, 0) * 100) / 100.0, mvB = Math.round(4000 * unit(nb, 0) * 100) / 100.0;
		double day = Math.round(a * (unit(na, 0) - unit(na, 1)) * 100) / 100.0
				+ Math.round(4000 * (unit(nb, 0) - unit(nb, 1)) * 100) / 100.0;

		MainActivity main = launch();
		ListView list = ledger(main, 2);
		assertEquals(f2(cost), text(main, R.id.TextView_fund_new_price));
		assertEquals(f2(mvA + mvB), text(main, R.id.TextView_fund_market_cost));
		assertEquals(f2(mvA + mvB - cost), text(main, R.id.TextView_fund_return_value));
		assertEquals(f2((mvA + mvB - cost) / 15000 * 100) + "%", text(main, R.id.TextView_fund_return_rate));
		assertEquals(f2(day), text(main, R.id.TextView_fund_daily_return));
		assertEquals(na.getJSONObject(0).getString("net_value_date"), text(main, R.id.TextView_date));
		assertEquals(f2(redeemed), text(main, R.id.TextView_redeem_money));
		View row = row(list, 1);
		assertEquals("博通货币A 050003", ((TextView) row.findViewById(R.id.TextView_fund_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.TextView_fund_code)).getText());
		assertEquals(f2(mvB), ((TextView) row.findViewById(R.id.TextView_fund_market_cost)).getText().toString());
		assertEquals(f2((mvB - 5000 + redeemed) / 5000 * 100) + "%",
				((TextView) row.findViewById(R.id.TextView_fund_return_rate)).getText().toString());
		assertEquals(nb.getJSONObject(0).getString("current_net_value"),
				((TextView) row.findViewById(R.id.TextView_unit_net)).getText().toString());

		click(main, R.id.LinearLayout_fund_new_price);
		assertEquals("当前成本：\r\n当前成本(" + f2(cost) + ") = 购买金额(15000.00) - 赎回金额(" + f2(redeemed)
				+ ") - 现金分红(0.00)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
		click(main, R.id.LinearLayout_fund_daily_return);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().startsWith("日收益："));

		// 退出登录后，添加按钮转到登录
		click(main, R.id.TextView_logout);
		waitFor(() -> main.findViewById(R.id.TextView_login).getVisibility() == View.VISIBLE);
		click(main, R.id.ImageButton_addFund);
		next(main, LoginActivity.class);
	}
}
