package com.teldatro.account;

import static com.teldatro.account.PerformanceTest.column;
import static com.teldatro.account.PerformanceTest.pull;
import static com.teldatro.account.PerformanceTest.served;
import static com.teldatro.account.PerformanceTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.widget.ListView;

import com.teldatro.account.activity.FundDetailActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.SearchFundActivity;
import com.teldatro.account.attention.AttentionFragment;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 任务 6、7：我的关注页的净值（八个周期排序、长按取消关注、添加）、估值和指数 */
public class AttentionTest extends AppTest {

	static final String CODES = "000311,110022,161725";

	/** 从我的关注页的添加按钮进搜索，给三只基金点星关注，返回 */
	static MainActivity followThree() {
		MainActivity main = launch();
		click(main, R.id.radioButton_netMenu);
		settle();
		assertTrue(main.findViewById(R.id.RelativeLayout_addAttention).isShown());
		click(main, R.id.RelativeLayout_addAttention);
		SearchFundActivity search = next(main, SearchFundActivity.class);
		assertEquals("attention", search.getIntent().getStringExtra("type"));
		ListView found = (ListView) search.findViewById(R.id.ListView_fund_list);
		waitFor(() -> found.getAdapter().getCount() == 8);
		List<String> codes = column(found, R.id.TextView_fund_code);
		for (String code : CODES.split(",")) {
			int i = codes.indexOf(code);
			found.getAdapter().getView(i, null, found).findViewById(R.id.ImageView_attention).performClick();
			settle();
			assertEquals("已关注", toast());
		}
		click(search, R.id.top_goback_ibtn);
		settle();
		return main;
	}

	static AttentionFragment fragment(MainActivity main) {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof AttentionFragment) {
				return (AttentionFragment) f;
			}
		}
		return null;
	}

	@Test
	public void followedFundsSortByEachPeriodAndUnfollow() throws Exception {
		MainActivity main = followThree();
		ListView net = (ListView) main.findViewById(R.id.ListView_net);
		String q = "getFundNetPerformanceByFundCodes.action?fundCodes=" + CODES + "&sortType=";
		assertEquals(served(q + "day", "fund_code", ""), column(net, R.id.TextView_fund_code));
		assertFalse(main.findViewById(R.id.RelativeLayout_addAttention).isShown());

		String[][] periods = { { "week", "周涨幅" }, { "month", "月涨幅" }, { "threemonth", "季涨幅" },
				{ "sixmonth", "半年涨幅" }, { "thisyear", "本年涨幅" }, { "year", "年涨幅" }, { "twoyear", "两年涨幅" },
				{ "day", "日涨幅" } };
		int[] buttons = { R.id.Button_weekSort, R.id.Button_monthSort, R.id.Button_threemonthSort,
				R.id.Button_sixmonthSort, R.id.Button_thisYearSort, R.id.Button_yearSort, R.id.Button_twoYearSort,
				R.id.Button_daySort };
		for (int i = 0; i < buttons.length; i++) {
			click(main, R.id.LinearLayout_sortType_title);
			fragment(main).popupWindow.getContentView().findViewById(buttons[i]).performClick();
			settle();
			assertEquals(periods[i][1], text(main, R.id.TextView_currentSortType));
			assertEquals(served(q + periods[i][0], "fund_code", ""), column(net, R.id.TextView_fund_code));
			assertEquals(served(q + periods[i][0], "daily_rise_drop", "%"), column(net, R.id.TextView_daily_rise_drop));
		}
		pull(main, R.id.SwipeRefreshLayout_net);
		List<String> shown = column(net, R.id.TextView_fund_code);
		assertEquals(3, shown.size());

		// 点行看详情
		net.performItemClick(net.getChildAt(0), 0, 0);
		assertEquals(shown.get(0), next(main, FundDetailActivity.class).getIntent().getStringExtra("fundCode"));

		// 长按取消关注，存下的关注表随之改变
		net.getOnItemLongClickListener().onItemLongClick(net, net.getChildAt(0), 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("已取消关注", toast());
		assertEquals(shown.subList(1, 3), column(net, R.id.TextView_fund_code));
		assertEquals(2, main.getDataFromLocal(main, "attentionFundCodeMap").size());
		assertFalse(main.getDataFromLocal(main, "attentionFundCodeMap").containsKey(shown.get(0)));
	}

	@Test
	public void valuationAndIndexTabsLoadAndRefresh() throws Exception {
		MainActivity main = followThree();
		click(main, R.id.button_valuation_tab);
		settle();
		ListView valuation = (ListView) main.findViewById(R.id.ListView_valuation);
		String q = "getFundValuationByCodes.action?fundCodes=" + CODES;
		// 估值按关注表的顺序，逐行对照服务器的估算
		List<String> codes = served(q, "fund_code", "");
		List<String> values = served(q, "day_valuation", " ");
		List<String> rates = served(q, "day_growth_rate", "%");
		List<String> shown = column(valuation, R.id.fund_code_tv);
		assertEquals(Set.copyOf(codes), Set.copyOf(shown));
		for (int i = 0; i < 3; i++) {
			int j = codes.indexOf(shown.get(i));
			assertEquals(values.get(j) + rates.get(j), column(valuation, R.id.TextView_day_valuation).get(i) + " "
					+ column(valuation, R.id.TextView_day_growth_rate).get(i));
		}
		pull(main, R.id.SwipeRefreshLayout_valuation);
		assertEquals(3, valuation.getAdapter().getCount());

		click(main, R.id.button_zhishu_tab);
		settle();
		ListView zhishu = (ListView) main.findViewById(R.id.ListView_zhishu);
		assertEquals(served("getZhishu.action", "zhishu_name", ""), column(zhishu, R.id.TextView_zhishu_name));
		assertEquals(served("getZhishu.action", "increase_rate", "%"), column(zhishu, R.id.TextView_increase_rate));
		pull(main, R.id.SwipeRefreshLayout_zhishu);
		assertEquals(4, zhishu.getAdapter().getCount());
	}
}
