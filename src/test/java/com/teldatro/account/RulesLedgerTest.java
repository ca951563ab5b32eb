/*
 * Unit tests for rules the fund ledger depends on. They cover turning a purchase amount into
 * shares, checking amount input, padding and comparing dates, and reading the fee rate back when a
 * purchase is edited. The last test starts MaintainFundActivity in modify mode with a purchase map
 * and reads the fee field it fills.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teldatro.account.activity.MaintainFundActivity;
import com.teldatro.account.common.NetValueCalculator;
import com.teldatro.account.util.DateUtil;
import com.teldatro.account.util.StringUtils;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 账本依据的规则：份额计算、数字检查、日期格式与先后、修改时读回的申购费率 */
public class RulesLedgerTest extends AppTest {

	@Test
	public void sharesFromMoneyFeeRateAndNetValue() {
		// 先扣费率再按净值折份额，两位小数四舍五入
		assertEquals("8210.18", NetValueCalculator.calcNetAmount("10000", "1.2000", "1.5"));
		// The expected values fit money / (1 + rate / 100) / net value. For the case above, 10000
		// / 1.015 = 9852.22, then / 1.2 = 8210.18; here, 100 / 3 = 33.33 with no fee.
		assertEquals("33.33", NetValueCalculator.calcNetAmount("100", "3", "0"));
		// 1.25 / 10 = 0.125, which rounds half up to 0.13; an empty rate counts as zero.
		assertEquals("0.13", NetValueCalculator.calcNetAmount("1.25", "10", ""));
		// 没有净值按 1 计算，没有金额就没有份额
		assertEquals("985.22", NetValueCalculator.calcNetAmount("1000", "", "1.5"));
		// With no net value, 1000 / 1.015 = 985.22 as above; with no money, the result is an empty
		// string rather than 0.
		assertEquals("", NetValueCalculator.calcNetAmount("", "1.2", "1.5"));
	}

	@Test
	public void numbersHaveAtMostTwoDecimals() {
		// Accepted numbers are non-negative with at most two decimal places.
		for (String ok : new String[] { "0", "12", "12.3", "10000.55" }) {
			assertTrue(ok, StringUtils.isNumber(ok));
		}
		// Rejected: three decimals, a dot with nothing before or after it, a sign, a thousands
		// comma, empty text and null.
		for (String bad : new String[] { "", "abc", "12.345", "1.", ".5", "-1", "1,000", null }) {
			assertFalse(bad, StringUtils.isNumber(bad));
		}
	}

	@Test
	public void datesArePaddedAndOrdered() throws Exception {
		// Single-digit months and days get a leading zero; empty input stays empty.
		assertEquals("2015-03-05", DateUtil.formatDate("2015-3-5"));
		assertEquals("2015-10-01", DateUtil.formatDate("2015-10-1"));
		assertEquals("2015-12-25", DateUtil.formatDate("2015-12-25"));
		assertEquals("", DateUtil.formatDate(""));
		// isAfter accepts padded and unpadded dates alike, and equal dates do not count as after.
		assertTrue(DateUtil.isAfter("2015-03-06", "2015-3-5"));
		assertFalse(DateUtil.isAfter("2015-03-05", "2015-03-05"));
		assertFalse(DateUtil.isAfter("2014-12-31", "2015-01-01"));
	}

	@Test
	public void modifiedPurchaseReadsItsFeeRateFromThePoundage() {
		// The fee rate is the number inside the parentheses before "%" in the stored fee text.
		String[][] cases = { { "147.78元(1.5%)", "1.5" }, { "0.00元(0%)", "0" }, { "99.01元(1%)", "1" },
				{ "1.50元(0.15%)", "0.15" } };
		for (String[] c : cases) {
			HashMap<String, String> purchase = new HashMap<>();
			purchase.put("poundage", c[0]);
			purchase.put("buy_money", "10000.00");
			// Each case builds its own intent and map, so no value carries between cases.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainFundActivity.class)
					.putExtra("type", "modify").putExtra("fund_name", "宏远成长混合").putExtra("fund_code", "000311")
					.putExtra("fundMap", purchase);
			// setup() runs the activity through create, start and resume, so the fee field is
			// filled before it is read.
			MaintainFundActivity m = Robolectric.buildActivity(MaintainFundActivity.class, intent).setup().get();
			assertEquals(c[0], c[1], text(m, R.id.EditText_buy_rate));
		}
	}
}
