/*
 * Tests the adapter package without starting screens. It covers the two search filters, round
 * trips of the follow map through local storage, and how list adapters show missing values and
 * grade icons. Rows are raw maps built from key and value pairs. The activity is only constructed
 * and is passed to the adapters as their context. The test sits in the adapter package so it can
 * call the filters' protected methods directly.
 */
package com.teldatro.account.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;

import com.teldatro.account.R;
import com.teldatro.account.activity.SearchFundActivity;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** 两个搜索过滤器、关注表经 BaseActivity 存取、列表适配器的"--"与评级图标 */
@RunWith(RobolectricTestRunner.class)
public class RulesFundTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity
	 * that has not been created or started.
	 */
	SearchFundActivity activity = Robolectric.buildActivity(SearchFundActivity.class).get();

	static Map row(Object... kv) {
		Map m = new HashMap();
		// Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
		// the missing value.
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	static List funds() {
		List l = new ArrayList();
		String[] f = { "000311", "宏远成长混合", "HYCZHH", "050003", "博通货币A", "BTHBA", "519068", "景明价值精选混合", "JMJZJXHH",
				"161725", "中瑞中证白酒指数", "ZRZZBJZS" };
		// The array holds code, name, pinyin triples, so it steps by 3 and makes four funds, each
		// unstarred.
		for (int i = 0; i < f.length; i += 3) {
			l.add(row("fund_code", f[i], "fund_name", f[i + 1], "pinyin", f[i + 2], "attention", R.drawable.star_1));
		}
		return l;
	}

	static String codes(List<Map> list) {
		// Codes are joined with single spaces, and an empty list gives "".
		return list.stream().map(m -> "" + m.get("fund_code")).reduce((a, b) -> a + " " + b).orElse("");
	}

	/** 名称或代码的一部分、拼音首字母（大小写均可）；每次从全部基金找起，空串复原 */
	@Test
	public void bothSearchFiltersMatchNameCodeOrPinyin() {
		AttentionFundAdapter attention = new AttentionFundAdapter(activity, funds());
		SearchFundAdapter plain = new SearchFundAdapter(activity, funds());
		// Matches can be part of a name ("混合"), part of a code ("0003" hits two funds), or pinyin
		// initials in either case. "xyz" finds nothing, and the empty string after it brings back
		// all four, which shows each search starts from the full list.
		String[][] cases = { { "混合", "000311 519068" }, { "0003", "000311 050003" }, { "jmjz", "519068" },
				{ "ZRZZ", "161725" }, { "白酒", "161725" }, { "xyz", "" }, { "", "000311 050003 519068 161725" } };
		for (String[] c : cases) {
			// Calling performFiltering and publishResults directly applies the result at once,
			// without the background thread Filter.filter would use.
			FundSearchFilter a = (FundSearchFilter) attention.getFilter();
			a.publishResults(c[0], a.performFiltering(c[0]));
			SearchFundFilter p = (SearchFundFilter) plain.getFilter();
			p.publishResults(c[0], p.performFiltering(c[0]));
			assertEquals(c[0], c[1], codes(attention.getList()));
			assertEquals(c[0], c[1], codes(plain.getList()));
		}
	}

	/** 存入偏好设置再读回同样的表；没存过时读到空表而不是 null */
	@Test
	public void attentionMapSavedAndReadBack() {
		// A key that was never saved reads back as an empty map, not null.
		assertTrue(activity.getDataFromLocal(activity, "attentionFundCodeMap").isEmpty());
		Map map = row("000311", funds().get(0), "161725", row("fund_code", "161725"));
		activity.saveOrUpdateDataToLocal(activity, map, "attentionFundCodeMap");
		Map back = activity.getDataFromLocal(activity, "attentionFundCodeMap");
		// The stored map holds nested maps, and they come back equal after the round trip.
		assertEquals(map, back);
		back.remove("000311");
		activity.saveOrUpdateDataToLocal(activity, back, "attentionFundCodeMap");
		assertEquals(Set.of("161725"), activity.getDataFromLocal(activity, "attentionFundCodeMap").keySet());
	}

	/** 首行各文本框的文字，以空格连接 */
	static String texts(BaseAdapter adapter, int... ids) {
		// Builds the first row with no convertView and no parent.
		View row = adapter.getView(0, null, null);
		List<String> l = new ArrayList<>();
		for (int id : ids) {
			l.add("" + ((TextView) row.findViewById(id)).getText());
		}
		return String.join(" ", l);
	}

	static Integer icon(BaseAdapter adapter) {
		View v = adapter.getView(0, null, null).findViewById(R.id.ImageView_grade);
		// Returns null when the grade view has no background.
		return v.getBackground() == null ? null : shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** 缺失或为"null"的值显示"--"；评级 0-5 各有图标；未知的操作类型也有一行 */
	@Test
	public void adaptersShowDashesAndGradeIcons() {
		// Each grade from 0 to 5 must pick its own star icon in all three adapters.
		for (int level = 0; level <= 5; level++) {
			Integer star = new int[] { R.drawable.icon_star_0, R.drawable.icon_star_1, R.drawable.icon_star_2, R.drawable.icon_star_3,
					R.drawable.icon_star_4, R.drawable.icon_star_5 }[level];
			// Here the grade is a string, while the net adapter below gets an Integer; both forms
			// are expected to give the same icon. A null growth and a "null" value both show "--",
			// and an empty date hides its view.
			BaseAdapter perf = new FundPerformanceAdapter(activity, List.of(row("growth", null, "unit_value", "null",
					"value_date", "", "level", "" + level, "attention", R.drawable.star_2)));
			assertEquals(star, icon(perf));
			assertEquals("-- --", texts(perf, R.id.TextView_growth, R.id.TextView_unit_value));
			assertEquals(View.GONE, perf.getView(0, null, null).findViewById(R.id.TextView_value_date).getVisibility());
			// An empty value and a "null" value show "--" here as well, and so does a present
			// date.
			BaseAdapter net = new FundNetAdapter(activity, List.of(row("unit_net", "", "daily_rise_drop", "null",
					"value_date", "2026-01-05", "level", level)));
			assertEquals(star, icon(net));
			assertEquals("-- -- --", texts(net, R.id.TextView_unit_net, R.id.TextView_daily_rise_drop, R.id.TextView_value_date));
			BaseAdapter valuation = new FundValuationAdapter(activity, List.of(row("day_valuation", "null", "level", "" + level)));
			assertEquals(star, icon(valuation));
			assertEquals("-- --", texts(valuation, R.id.TextView_day_valuation, R.id.TextView_day_growth_rate));
		}
		// A date of "0" and a "null" value both show "--"; "-0.80" is shown with a "%" added.
		assertEquals("-- -- -0.80%", texts(new HistoryNetValueAdapter(activity, List.of(row("net_value_date", "0",
				"current_net_value", "null", "daily_rise_drop", "-0.80"))), R.id.TextView_net_value_date,
				R.id.TextView_current_net_value, R.id.TextView_daily_rise_drop));
		// A change of exactly "0" shows "--", not "0%".
		assertEquals("--", texts(new HistoryNetValueAdapter(activity, List.of(row("daily_rise_drop", "0"))),
				R.id.TextView_daily_rise_drop));
		// A missing payout still keeps its label around the dash, while a ratio such as "1:2" is
		// shown as it is and a "null" type becomes "--".
		assertEquals("每份分红--元 分红", texts(new DividendListAdapter(activity, List.of(row("fenhong_type", "分红"))),
				R.id.TextView_fenhong_value, R.id.TextView_fenhong_type));
		assertEquals("1:2 --", texts(new DividendListAdapter(activity, List.of(row("fenhong_value", "1:2", "fenhong_type",
				"null"))), R.id.TextView_fenhong_value, R.id.TextView_fenhong_type));
		// The first row's number column shows 1; a "null" stock name and an empty proportion both
		// show "--".
		assertEquals("1 -- --", texts(new HoldingStockAdapter(activity, List.of(row("stock_name", "null", "proportion", ""))),
				R.id.TextView_stock_sort_num, R.id.TextView_stock_name, R.id.TextView_proportion));
		// An operation type left out of the row must still produce a view.
		assertNotNull(new FundHistoryAdapter(activity, List.of(row("opration_date", "2026-01-05"))).getView(0, null, null));
	}
}
