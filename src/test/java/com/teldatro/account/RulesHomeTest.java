/*
 * Unit tests for helpers used by the home page, tabs and news lists. They cover time arithmetic
 * that decides when a tab reloads, red, green and black colouring of rate texts with a dash for
 * missing values, and parsing JSON text into lists and maps of strings. Each helper is called
 * directly with fixed inputs under Robolectric.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.TextView;

import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.DateUtil;
import com.teldatro.account.util.JsonListParser;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 首页、页签与资讯所依赖的规则：页签重新加载的时间、涨跌着色、JSON 列表解析 */
@RunWith(RobolectricTestRunner.class)
public class RulesHomeTest {

	/** 主界面判断页签是否重新加载的方式：上次时间距今的秒数 >= 5 分钟 */
	static long secondsSince(String lastTime) throws Exception {
		// secondsBetween(a, b) is expected to give a minus b in seconds, so a time in the past
		// yields a positive count.
		return DateUtil.secondsBetween(DateUtil.currentDate(), DateUtil.parse(lastTime));
	}

	@Test
	public void tabReloadTimes() throws Exception {
		// 刚记录的时间能解析回来，距今不到 1 秒
		long fresh = secondsSince(DateUtil.now());
		// One second of slack lets the clock tick between recording the time and reading it.
		assertTrue(fresh >= 0 && fresh <= 1);
		assertTrue(secondsSince(DateUtil.getCurrentTime()) <= 1);
		// 没有记录时的缺省值（5 分钟前）：首次进入就加载
		assertTrue(secondsSince(DateUtil.timeFromNow(-5 * 60)) >= 5 * 60);
		// 4 分钟前切走的页签不重新加载，6 分钟前的重新加载
		assertTrue(secondsSince(DateUtil.timeFromNow(-4 * 60)) < 5 * 60);
		// Five minutes is the threshold: 4 minutes ago is 240 seconds, below 300, so no reload; 6
		// minutes ago is 360, so reload.
		assertTrue(secondsSince(DateUtil.timeFromNow(-6 * 60)) >= 5 * 60);
		// 顺序：后者较早时为正
		assertEquals(-3600, DateUtil.secondsBetween(DateUtil.parse("2026-01-05 09:00:00"),
				DateUtil.parse("2026-01-05 10:00:00")));
		// One day plus 1 minute 1 second later gives 86400 + 60 + 1 = 86461.
		assertEquals(86400 + 61, DateUtil.secondsBetween(DateUtil.parse("2026-03-02 00:01:01"),
				DateUtil.parse("2026-03-01 00:00:00")));
	}

	/**
	 * Each call makes a new TextView, so text and colour from an earlier case cannot carry over.
	 */
	static TextView colored(String text) {
		Context context = RuntimeEnvironment.getApplication();
		TextView view = new TextView(context);
		ColorTextUtils.setRateColor(view, text, context);
		return view;
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void rateColorsAndDashes() {
		String[][] cases = { { "0.37%", "0.37%", "red" }, { "12.34", "12.34", "red" }, { "-0.41%", "-0.41%", "green" },
				{ "-15.02", "-15.02", "green" }, { "0.00%", "0.00%", "black" }, { "-0.00%", "-0.00%", "black" },
				{ "0.05%", "0.05%", "red" }, { "null%", "--", "black" }, { "%", "--", "black" }, { "", "--", "black" } };
		// Positive values are red and negative ones green. Zero, including "-0.00%", is black.
		// Missing values ("null%", a bare "%", or empty) show "--" in black.
		for (String[] c : cases) {
			TextView view = colored(c[0]);
			assertEquals(c[0], c[1], view.getText().toString());
			int expected = color(c[2].equals("red") ? R.color.red : c[2].equals("green") ? R.color.green : R.color.black);
			assertEquals(c[0], expected, view.getCurrentTextColor());
		}
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		// One view is reused across these cases, so each call must overwrite the text; blank,
		// empty, "null" and null all become "--".
		for (String[] c : new String[][] { { "null", "--" }, { "", "--" }, { " ", "--" }, { null, "--" },
				{ "1.2345", "1.2345" } }) {
			ColorTextUtils.setTextOrDash(view, c[0], RuntimeEnvironment.getApplication());
			assertEquals(c[1], view.getText().toString());
		}
	}

	@Test
	public void jsonListsOfTexts() {
		List<Map<String, String>> list = JsonListParser
				.parseList("[{\"newsId\":\"101\",\"newsTitle\":\"标题\"},{\"newsId\":102,\"rate\":-0.5,\"x\":null}]");
		// A number becomes its text, and a JSON null becomes the string "null", which the display
		// helpers later turn into "--".
		assertEquals(2, list.size());
		assertEquals("101", list.get(0).get("newsId"));
		assertEquals("标题", list.get(0).get("newsTitle"));
		// 数字转为文字，null 为 "null"（显示时变成 "--"）
		assertEquals("102", list.get(1).get("newsId"));
		assertEquals("-0.5", list.get(1).get("rate"));
		assertEquals("null", list.get(1).get("x"));
		// An empty JSON array gives an empty list.
		assertTrue(JsonListParser.parseList("[]").isEmpty());
		Map<String, String> map = JsonListParser.parseMap("{\"status\":\"success\",\"unitValue\":\"1.2345\"}");
		assertEquals("success", map.get("status"));
		assertEquals("1.2345", map.get("unitValue"));
		// 格式不对：对象当列表、空文字、纯文字答复
		for (String bad : new String[] { "{\"a\":\"1\"}", "", "success", "[1,2]" }) {
			try {
				JsonListParser.parseList(bad);
				fail(bad);
			} catch (IllegalArgumentException e) {
				// 预期
			}
		}
	}
}
