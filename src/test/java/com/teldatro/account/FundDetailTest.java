/*
 * Opens fund details from the performance tab and checks them against the server: facts, daily
 * change, per-period performance and the follow star. It also covers the history, dividend and
 * holdings pages, with refresh and load-more on each. openDetail can be called again on the same
 * main screen to reopen a fund, which is how the star is checked after following and unfollowing.
 * The main and detail fields are set by start for the current test.
 */
package com.teldatro.account;

import static com.teldatro.account.PerformanceTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;

import com.teldatro.account.activity.*;
import com.teldatro.account.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** 任务 9-12：基金详情的资料、最新净值、各周期业绩与排名、星标关注；由它进历史净值、分红拆分、持仓股票 */
public class FundDetailTest extends AppTest {

	/** 在最新净值页点某只基金的行，等详情加载完 */
	static FundDetailActivity openDetail(MainActivity main, String code) {
		ListView list = (ListView) main.findViewById(R.id.ListView_performance);
		// indexOf gives -1 when the code is not listed, and the later steps then fail.
		int i = column(list, R.id.TextView_fund_code).indexOf(code);
		// The row view is built from the adapter rather than taken from the list's children, so
		// the row need not be laid out.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
		FundDetailActivity detail = next(main, FundDetailActivity.class);
		// Loading counts as done once the code is shown and the period list has its 7 rows.
		waitFor(() -> text(detail, R.id.TextView_fund_code_value).equals(code)
				&& ((ListView) detail.findViewById(R.id.ListView_performance_cycle)).getAdapter().getCount() == 7);
		return detail;
	}

	/**
	 * Set by start; JUnit makes a new instance per test, so these never carry over between tests.
	 */
	MainActivity main;
	FundDetailActivity detail;

	/** 启动应用，从最新净值页打开某只基金的详情 */
	FundDetailActivity start(String code) {
		main = launch();
		click(main, R.id.radioButton_performanceMenu);
		settle();
		return detail = openDetail(main, code);
	}

	/** 从基金详情点按钮进入子页面（任务 10-12），等列表加载完，核对标题 */
	Activity open(String code, int button, Class<? extends Activity> type, String title) {
		// start launches a new app instance each time, so open always begins from a fresh main
		// screen.
		click(start(code), button);
		Activity page = next(detail, type);
		settle();
		assertEquals(title, text(page, R.id.TextView_top_title));
		return page;
	}

	@Test
	public void detailShowsFactsGrowthAndFollowState() throws Exception {
		start("202101");
		assertEquals("南岳稳健双利债券", text(detail, R.id.TextView_fund_name_value));
		JSONObject fund = new JSONObject(
				HttpUtil.get("http://www.server.example/remote/remote!getFundDetailByFundCode.action?fundCode=202101"));
		// keys and views are parallel: entry i of keys is the JSON field expected in views[i], so
		// both arrays must keep the same length and order.
		String[] keys = { "fund_type", "founding_time", "company", "manager", "style", "custodian_bank", "assets",
				"purchase_redeem", "value_date", "unit_net_value" };
		int[] views = { R.id.TextView_fund_type_value, R.id.TextView_fund_founding_time_value,
				R.id.TextView_fund_company_value, R.id.TextView_fund_manager_value, R.id.TextView_fund_style_value,
				R.id.TextView_fund_custodian_bank_value, R.id.TextView_fund_assets_value_value,
				R.id.TextView_fund_purchase_redeem_value, R.id.TextView_value_date, R.id.TextView_unit_net_value };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(fund.getString(keys[i]), text(detail, views[i]));
		}
		// The daily change is shown with a % appended to the server value.
		assertEquals(fund.getString("daily_rise_drop") + "%", text(detail, R.id.TextView_daily_rise_drop_value));
		ListView cycles = (ListView) detail.findViewById(R.id.ListView_performance_cycle);
		String q = "getFundPerformanceByFundCode.action?fundCode=202101";
		// Each period column is compared with the served list for the same fund.
		assertEquals(served(q, "fund_cycle", ""), column(cycles, R.id.TextView_fund_cycle));
		assertEquals(served(q, "fund_growth_rate", ""), column(cycles, R.id.TextView_fund_growth_rate));
		assertEquals(served(q, "fund_ranking", ""), column(cycles, R.id.TextView_fund_ranking));

		// 关注后再次打开仍是实心星；取消后再次打开是空心星
		assertEquals(R.drawable.star_1, drawable(detail.findViewById(R.id.ImageView_attention)));
		// Each reopening goes through openDetail on the same main screen, so the star reflects the
		// stored follow state, not the previous detail activity.
		click(detail, R.id.RelativeLayout_attention);
		assertEquals("已关注", toast());
		detail = openDetail(main, "202101");
		assertEquals(R.drawable.star_2, drawable(detail.findViewById(R.id.ImageView_attention)));
		click(detail, R.id.RelativeLayout_attention);
		assertEquals("已取消关注", toast());
		detail = openDetail(main, "202101");
		assertEquals(R.drawable.star_1, drawable(detail.findViewById(R.id.ImageView_attention)));
	}

	@Test
	public void historyNetValuesNewestFirstRefreshAndLoadMore() throws Exception {
		Activity page = open("000311", R.id.Button_history_net_value, HistoryNetValueActivity.class, "历史净值");
		ListView list = (ListView) page.findViewById(R.id.ListView_history_net_value);
		String q = "getFundHistoryNet.action?fundCode=000311&startIndex=0&count=";
		// The first row's date equals the detail's value date, so history is listed newest first.
		assertEquals(text(detail, R.id.TextView_value_date), column(list, R.id.TextView_net_value_date).get(0));
		// The first page is 50 rows from index 0.
		assertEquals(served(q + 50, "net_value_date", ""), column(list, R.id.TextView_net_value_date));
		assertEquals(served(q + 50, "current_net_value", ""), column(list, R.id.TextView_current_net_value));
		// Refreshing keeps exactly the first page of 50.
		pull(page, R.id.SwipeRefreshLayout_history_net_value);
		assertEquals(50, list.getAdapter().getCount());
		// After scrolling to the end, the list equals the first 100 rows served from index 0, so
		// load-more appends the next 50 in order.
		scrollToEnd(list);
		assertEquals(served(q + 100, "net_value_date", ""), column(list, R.id.TextView_net_value_date));
	}

	@Test
	public void dividendsAndSplitsRefreshAndLoadMore() throws Exception {
		Activity page = open("000311", R.id.Button_fenhongchaifen, FenhongchaifenActivity.class, "分红拆分");
		ListView list = (ListView) page.findViewById(R.id.ListView_fenhongchaifen);
		// Expected texts and dates are fixed values, newest first.
		List<String> shown = List.of("每份分红0.12元", "每份分红0.25元", "拆分比例1:2");
		assertEquals(shown, column(list, R.id.TextView_fenhong_value));
		assertEquals(List.of("2026-06-15", "2018-04-16", "2015-06-15"), column(list, R.id.TextView_fenhong_date));
		pull(page, R.id.SwipeRefreshLayout_fenhongchaifen);
		assertEquals(shown, column(list, R.id.TextView_fenhong_value));
		// Asking for more after the three records gives the no-more-data toast.
		loadMore(page, R.id.SwipeRefreshLayout_fenhongchaifen);
		assertEquals("无更多数据", toast());
	}

	@Test
	public void topHoldingsRefreshAndLoadMore() throws Exception {
		Activity page = open("110022", R.id.Button_chicanggupiao, ChicanggupiaoActivity.class, "十大持仓股票");
		ListView list = (ListView) page.findViewById(R.id.ListView_chicanggupiao);
		String q = "getFundChicanggupiao.action?fundCode=110022&startIndex=0&count=50";
		assertEquals(served(q, "stock_name", ""), column(list, R.id.TextView_stock_name));
		assertEquals(served(q, "proportion", ""), column(list, R.id.TextView_proportion));
		// The rank column is the app's own 1-based row numbering, six rows in all.
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), column(list, R.id.TextView_stock_sort_num));
		pull(page, R.id.SwipeRefreshLayout_history_chicanggupiao);
		assertEquals(6, list.getAdapter().getCount());
		// As with dividends, asking for more after the six holdings gives the no-more-data toast.
		loadMore(page, R.id.SwipeRefreshLayout_history_chicanggupiao);
		assertEquals("无更多数据", toast());
	}
}
