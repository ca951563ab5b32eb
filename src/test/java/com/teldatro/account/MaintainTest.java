/*
 * Tests for the purchase form in add and modify modes and for the redeem form, reusing
 * LedgerTest's helpers through a static import. save fills a form's two numeric fields, can
 * overwrite the share count, taps save and waits for one toast, so each call checks a single
 * validation message or a success. Server state is read back with funds and records to confirm
 * what the forms stored.
 */
package com.teldatro.account;

import static com.teldatro.account.LedgerTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.MaintainFundActivity;
import com.teldatro.account.activity.RedeemFundActivity;
import com.teldatro.account.activity.SearchFundActivity;
import com.teldatro.account.activity.ShowHistoryActivity;
import com.teldatro.account.common.NetValueCalculator;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** 任务 22（添加申购）、23（修改）、24（赎回） */
public class MaintainTest extends AppTest {

	/** 填两个框（shares 不为 null 时再改写份额），点保存，等提示 */
	static void save(android.app.Activity a, int[] ids, String first, String second, String shares, String expected) {
		type(a, ids[0], first);
		type(a, ids[1], second);
		// With shares null the app's computed share count is kept; an empty string clears it to
		// trigger the missing-shares message.
		if (shares != null) {
			type(a, R.id.EditText_share_of_production, shares);
		}
		click(a, R.id.Button_save);
		// Polls until the latest toast equals expected exactly.
		waitFor(() -> expected.equals(toast()));
	}

	/**
	 * Field id pairs for save: buy money then buy rate, and redeem amount then redeem rate.
	 */
	static final int[] BUY = { R.id.EditText_buy_money, R.id.EditText_buy_rate };
	static final int[] REDEEM = { R.id.EditText_redeem_amount, R.id.EditText_redeem_rate };

	static String f4(double x) {
		// Four decimals, the format the forms use for unit NAV.
		return String.format(Locale.ROOT, "%.4f", x);
	}

	@Test
	public void addPurchaseFromSearchAndFromRow() throws Exception {
		String uid = savedLogin("add@example.com", "abc123");
		MainActivity main = launch();
		// A new user's ledger starts with zero rows.
		ledger(main, 0);
		click(main, R.id.ImageButton_addFund);
		SearchFundActivity search = next(main, SearchFundActivity.class);
		type(search, R.id.EditText_searchText, "050003");
		ListView found = rows(search, R.id.ListView_fund_list, 1);
		found.performItemClick(row(found, 0), 0, 0);
		MaintainFundActivity m = next(search, MaintainFundActivity.class);
		assertEquals("添加基金 博通货币A(050003)", text(m, R.id.TextView_top_title) + " " + text(m, R.id.TextView_fund));

		// with(SATURDAY) moves within the Monday-based week, so this is always a past Saturday:
		// from a Monday, it is the Saturday two days ago.
		pickDate(m, R.id.EditText_buy_date, LocalDate.now().minusDays(7).with(DayOfWeek.SATURDAY));
		assertEquals("周六或周日基金无净值，可选择下一个交易日的日期。", toast());
		assertEquals("", text(m, R.id.EditText_buy_date));
		LocalDate day = weekday(12);
		String unit = f4(nav("050003", day));
		pickDate(m, R.id.EditText_buy_date, day);
		waitFor(() -> text(m, R.id.TextView_unit_value).equals(unit));

		// One rule per call: empty money, three decimals, a rate of 2 above the 1.5 limit, empty
		// shares, then a valid save.
		save(m, BUY, "", "1.5", null, "请输入购买金额！");
		save(m, BUY, "100.555", "1.5", null, "购买金额请填写数字,最多2位小数！");
		save(m, BUY, "10000", "2", null, "手续费率为0-1.5%之间！");
		save(m, BUY, "10000", "1.5", "", "请输入基金份额！");
		save(m, BUY, "10000", "1.5", null, "保存成功");
		// The expected shares use the same calculator and displayed NAV as the form.
		String shares = NetValueCalculator.calcNetAmount("10000", unit, "1.5");
		assertEquals(shares, text(m, R.id.EditText_share_of_production));
		ListView list = rows(main, R.id.ListView_myFund, 1);
		assertEquals(shares, funds(uid).getJSONObject(0).getString("hold_amount"));

		// 行菜单的申购：不选日期，确认后按成立日期保存
		menu(list, 0, "申购基金");
		MaintainFundActivity m2 = next(main, MaintainFundActivity.class);
		assertEquals("博通货币A(050003)", text(m2, R.id.TextView_fund));
		type(m2, R.id.EditText_buy_money, "1000");
		type(m2, R.id.EditText_buy_rate, "0");
		click(m2, R.id.Button_save);
		// A purchase with no date asks for confirmation first.
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> records(uid, 0).length() == 2);
		assertEquals("2005-01-04", records(uid, 0).getJSONObject(0).getString("opration_date"));
	}

	@Test
	public void modifyPurchaseFromRowAndHistory() throws Exception {
		String uid = savedLogin("modify@example.com", "abc123");
		LocalDate d = weekday(15);
		String shares = buy(uid, "160706", "10000", d, "1.2", "1");
		// 另一只基金只剩赎回记录
		buy(uid, "050003", "1000", weekday(30), "0", "2");
		get("redeem.action?userId=" + uid + "&fundCode=050003&redeemDate=" + weekday(25) + "&shareNum=10&redeemType=1");
		get("deleteFundDetail.action?detailId=" + records(uid, 0).getJSONObject(0).get("detailId"));
		// The second fund's purchase was deleted, leaving it only a redemption as fund 0; the
		// first fund is fund 1, and its detailId is kept to prove the modify updates that record.
		String detailId = records(uid, 1).getJSONObject(0).getString("detailId");

		MainActivity main = launch();
		ListView list = ledger(main, 2);
		menu(list, 0, "修改基金");
		assertEquals("没有申购记录，不能修改！", toast());
		menu(list, 1, "修改基金");
		MaintainFundActivity m = next(main, MaintainFundActivity.class);
		assertEquals("修改基金 安泰沪深300指数(160706) 10000.00 " + d + " 1.2 " + f4(nav("160706", d)) + " " + shares,
				text(m, R.id.TextView_top_title) + " " + text(m, R.id.TextView_fund) + " "
						+ text(m, R.id.EditText_buy_money) + " " + text(m, R.id.EditText_buy_date) + " "
						+ text(m, R.id.EditText_buy_rate) + " " + text(m, R.id.TextView_unit_value) + " "
						+ text(m, R.id.EditText_share_of_production));
		// The cash-dividend radio reflects mode "1" from the seeded purchase.
		assertTrue(((RadioButton) m.findViewById(R.id.RadioButton_cash_dividend)).isChecked());
		save(m, BUY, "20000", "1.2", null, "保存成功");
		// Still one record with the same detailId, so the edit replaced the purchase instead of
		// adding one.
		assertEquals(1, records(uid, 1).length());
		JSONObject buy = records(uid, 1).getJSONObject(0);
		assertEquals(detailId + " 20000.00 " + text(m, R.id.EditText_share_of_production), buy.getString("detailId")
				+ " " + buy.getString("buy_money") + " " + buy.getString("share_of_production"));

		rows(main, R.id.ListView_myFund, 2);
		ShowHistoryActivity h = history(main, 1);
		menu(rows(h, R.id.ListView_history, 1), 0, "修改");
		MaintainFundActivity m2 = next(h, MaintainFundActivity.class);
		assertEquals("修改基金 20000.00", text(m2, R.id.TextView_top_title) + " " + text(m2, R.id.EditText_buy_money));

		// 手续费不带"(费率%)"的记录也能打开，费率留空
		Intent i = new Intent(m2, MaintainFundActivity.class).putExtra("type", "modify").putExtra("fundMap",
				new HashMap<>(Map.of("buy_money", "500.00", "poundage", "0元")));
		// The activity is built straight from an Intent. HashMap is needed because Map.of's static
		// type is not Serializable, which putExtra requires.
		MaintainFundActivity m3 = Robolectric.buildActivity(MaintainFundActivity.class, i).setup().get();
		// A poundage with no rate leaves the rate field empty, hence the trailing space.
		assertEquals("500.00 ", text(m3, R.id.EditText_buy_money) + " " + text(m3, R.id.EditText_buy_rate));
	}

	@Test
	public void redeemPartThenAll() throws Exception {
		String uid = savedLogin("redeem@example.com", "abc123");
		double held = Double.parseDouble(buy(uid, "160706", "10000", weekday(20), "0", "2"));
		MainActivity main = launch();
		menu(ledger(main, 1), 0, "赎回基金");
		RedeemFundActivity r = next(main, RedeemFundActivity.class);
		// Both the held amount and the default redeem amount equal all held shares.
		assertEquals(f2(held) + " " + f2(held),
				text(r, R.id.TextView_hold_amount) + " " + text(r, R.id.EditText_redeem_amount));
		// A date before the purchase is rejected only on save, after its NAV has loaded.
		pickDate(r, R.id.EditText_redeem_date, weekday(40));
		waitFor(() -> text(r, R.id.TextView_unit_value).length() > 0);
		click(r, R.id.Button_save);
		assertEquals("赎回时间不能在购买时间之前，请重新选择！", toast());
		// A date with no NAV is rejected straight away and the field is cleared.
		pickDate(r, R.id.EditText_redeem_date, LocalDate.of(2012, 3, 19));
		waitFor(() -> "该日没有净值，请选择其它交易日".equals(toast()));
		assertEquals("", text(r, R.id.EditText_redeem_date));
		LocalDate d2 = weekday(10);
		String price = f4(nav("160706", d2));
		pickDate(r, R.id.EditText_redeem_date, d2);
		waitFor(() -> text(r, R.id.TextView_unit_value).equals(price));
		// One rule per call: more than held, a rate of 1.5 above 1, a non-numeric rate, then a
		// valid save.
		save(r, REDEEM, f2(held + 100), "0.5", null, "赎回份额不能大于持有份额！");
		save(r, REDEEM, "1000", "1.5", null, "赎回费率为0-1%之间！");
		save(r, REDEEM, "1000", "abc", null, "赎回费率请填写数字！");
		save(r, REDEEM, "1000", "0.5", null, "保存成功");
		double unit = lastTwo("160706")[0];
		// After redeeming 1000 shares, market value is the rest times the latest NAV: 5000 held at
		// 1.2 shows 4800.00.
		waitFor(() -> text(main, R.id.TextView_fund_market_cost).equals(f2(r2((held - 1000) * unit))));

		// 盈亏明细里对申购记录选赎回，赎回剩下的全部份额
		ShowHistoryActivity h = history(main, 0);
		// Two rows: the purchase at row 0 and the partial redemption.
		menu(rows(h, R.id.ListView_history, 2), 0, "赎回");
		RedeemFundActivity r2 = next(h, RedeemFundActivity.class);
		assertEquals(f2(held - 1000), text(r2, R.id.TextView_hold_amount));
		pickDate(r2, R.id.EditText_redeem_date, weekday(5));
		waitFor(() -> text(r2, R.id.TextView_unit_value).length() > 0);
		save(r2, REDEEM, f2(held - 1000), "0", null, "保存成功");
		waitFor(() -> text(main, R.id.TextView_fund_market_cost).equals("0.00"));
		// Record 2 is the full redemption, and the server reports zero shares held.
		assertEquals("0.00 全部赎回", funds(uid).getJSONObject(0).getString("hold_amount") + " "
				+ records(uid, 0).getJSONObject(2).getString("opration_type"));
	}
}
