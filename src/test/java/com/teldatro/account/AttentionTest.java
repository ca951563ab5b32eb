/*
 * Checks the attention tab: following three funds from search, their net-value list under each
 * sort period, unfollowing by long press, and the valuation and index lists. Expected values come
 * from the server for the same query the app uses, read through the PerformanceTest helpers. They
 * are compared with the text column read from the list.
 */
package com.teldatro.account;

import static com.teldatro.account.PerformanceTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.teldatro.account.activity.*;
import com.teldatro.account.attention.AttentionFragment;

import java.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 任务 6、7：我的关注页的净值（八个周期排序、长按取消关注、添加）、估值和指数 */
public class AttentionTest extends AppTest {

	/** 空的关注页显示添加提示；经它进搜索给三只基金点星，返回 */
	static MainActivity followThree() {
		// On a fresh launch nothing is followed, so the empty page must show the add prompt.
		MainActivity main = launch();
		click(main, R.id.radioButton_netMenu);
		settle();
		assertTrue(main.findViewById(R.id.RelativeLayout_addAttention).isShown());
		click(main, R.id.RelativeLayout_addAttention);
		SearchFundActivity search = SearchTest.opened(main, "attention");
		ListView found = (ListView) search.findViewById(R.id.ListView_fund_list);
		for (String code : List.of("000311", "110022", "161725")) {
			// Each code must be among the search rows shown; the star in its row adds it to the
			// followed set.
			found.getChildAt(column(found, R.id.TextView_fund_code).indexOf(code)).findViewById(R.id.ImageView_attention)
					.performClick();
			settle();
		}
		// Going back returns to the attention tab, now filled with the three funds.
		click(search, R.id.top_goback_ibtn);
		settle();
		return main;
	}

	/** 关注表中的基金代码，以逗号分隔 */
	static String followed(MainActivity main) {
		// The expected query is built from the stored keys rather than from a fixed code order.
		return String.join(",", main.getDataFromLocal(main, "attentionFundCodeMap").keySet());
	}

	@Test
	public void followedFundsSortByEachPeriodAndUnfollow() throws Exception {
		MainActivity main = followThree();
		ListView net = (ListView) main.findViewById(R.id.ListView_net);
		String q = "getFundNetPerformanceByFundCodes.action?fundCodes=" + followed(main) + "&sortType=";
		// The initial order is the day sort, and the add prompt is hidden once the list has rows.
		assertEquals(served(q + "day", "fund_code", ""), column(net, R.id.TextView_fund_code));
		assertFalse(main.findViewById(R.id.RelativeLayout_addAttention).isShown());
		// Each PERIODS entry holds the sortType value, the label shown, and the id of its item in
		// the sort popup.
		for (Object[] period : PERIODS) {
			click(main, R.id.LinearLayout_sortType_title);
			fragment(main, AttentionFragment.class).popupWindow.getContentView().findViewById((Integer) period[2])
					.performClick();
			settle();
			assertEquals(period[1], text(main, R.id.TextView_currentSortType));
			assertEquals(served(q + period[0], "fund_code", ""), column(net, R.id.TextView_fund_code));
		}
		// Pulling to refresh reloads the same three rows.
		pull(main, R.id.SwipeRefreshLayout_net);
		List<String> shown = column(net, R.id.TextView_fund_code);
		assertEquals(3, shown.size());
		// Tapping the first row opens its detail with that fund code as the fundCode extra.
		net.performItemClick(net.getChildAt(0), 0, 0);
		assertEquals(shown.get(0), next(main, FundDetailActivity.class).getIntent().getStringExtra("fundCode"));

		// 长按取消关注，存下的关注表随之改变
		net.getOnItemLongClickListener().onItemLongClick(net, net.getChildAt(0), 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The long-press listener was invoked directly, then the confirm dialog's positive button;
		// settling lets the removal and reload finish before the checks.
		settle();
		assertEquals("已取消关注", toast());
		// The first row disappears while the other two keep their order, and the stored map then
		// holds exactly those two codes.
		assertEquals(shown.subList(1, 3), column(net, R.id.TextView_fund_code));
		assertEquals(Set.copyOf(shown.subList(1, 3)), main.getDataFromLocal(main, "attentionFundCodeMap").keySet());
	}

	@Test
	public void valuationAndIndexTabsLoadAndRefresh() throws Exception {
		MainActivity main = followThree();
		click(main, R.id.button_valuation_tab);
		settle();
		ListView valuation = (ListView) main.findViewById(R.id.ListView_valuation);
		String q = "getFundValuationByCodes.action?fundCodes=" + followed(main);
		// Codes, valuations and growth rates are checked column by column; growth rates carry a %
		// suffix in the list.
		assertEquals(served(q, "fund_code", ""), column(valuation, R.id.fund_code_tv));
		assertEquals(served(q, "day_valuation", ""), column(valuation, R.id.TextView_day_valuation));
		assertEquals(served(q, "day_growth_rate", "%"), column(valuation, R.id.TextView_day_growth_rate));
		pull(main, R.id.SwipeRefreshLayout_valuation);
		// After refresh the valuation list still has one row per followed fund.
		assertEquals(3, valuation.getAdapter().getCount());
		click(main, R.id.button_zhishu_tab);
		settle();
		ListView zhishu = (ListView) main.findViewById(R.id.ListView_zhishu);
		// The index tab does not depend on followed funds; it is checked against the getZhishu
		// query and holds 4 rows after refresh.
		assertEquals(served("getZhishu.action", "zhishu_name", ""), column(zhishu, R.id.TextView_zhishu_name));
		assertEquals(served("getZhishu.action", "increase_rate", "%"), column(zhishu, R.id.TextView_increase_rate));
		pull(main, R.id.SwipeRefreshLayout_zhishu);
		assertEquals(4, zhishu.getAdapter().getCount());
	}
}
