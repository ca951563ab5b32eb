/*
 * Checks the fund news screen with Robolectric, driving it as a user would. The first test opens
 * each of the four news tabs and waits until each one holds its own expected rows. It then checks
 * that pull-to-refresh reloads the fourth tab, and that scrolling to the end of the first tab
 * reports there is no more data. The second test opens news detail pages from two home-page lists
 * and from one news tab, then compares the title, date, source and opening text.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.NewsDetailActivity;
import com.teldatro.account.attention.NewsFragment;
import com.teldatro.account.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 任务 13、14：基金资讯的四个页签，资讯详情 */
public class NewsTest extends AppTest {

	/** 滚到某行并点击它 */
	static void tapRow(ListView list, int position) {
		// Selecting a position only requests a scroll. Idling the main looper runs the layout, so
		// the target row exists as a child view before it is looked up.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView keeps child views only for the visible rows, so the adapter position is
		// turned into a child index by subtracting the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	@Test
	@Config(qualifiers = "w320dp-h300dp") // 小屏：六行放不下，列表才能滚动到最后一行
	public void newsTabsListRefreshAndLoadMore() throws Exception {
		MainActivity main = launch();
		click(main, R.id.radioButton_newsMenu);
		// Each row holds the tab button, that tab's list and the number of rows the list should
		// end up with.
		int[][] tabs = { { R.id.button_newstab0, R.id.listView_news0, 6 }, { R.id.button_newstab1, R.id.listView_news1, 6 },
				{ R.id.button_newstab2, R.id.listView_news2, 3 }, { R.id.button_newstab3, R.id.listView_news3, 3 } };
		String[] newest = { "沪深两市窄幅震荡 消费板块午后走强", "定投如何选择扣款日", "南岳稳健双利债券基金分红预告", "什么是基金单位净值和累计净值" };
		for (int i = 0; i < 4; i++) {
			click(main, tabs[i][0]);
			ListView list = list(main, tabs[i][1]);
			// These values are copied into locals inside the loop so the lambda below can capture
			// effectively final values.
			int count = tabs[i][2], id = tabs[i][1];
			String first = newest[i];
			// 之前页签还在路上的答复会先落到当前页签，等本页签自己的答复
			waitFor(() -> list.getAdapter().getCount() == count && first.equals(HomeTest.row(main, id, 0)));
			assertTrue(list.isShown());
		}
		// 下拉刷新：清空后重新加载
		NewsFragment fragment = (NewsFragment) main.getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof NewsFragment).findFirst().get();
		// Emptying the backing list and notifying the adapter first means a count of 3 after the
		// pull can only come from the refresh, not from rows already there.
		fragment.newsLists[3].clear();
		fragment.adapters[3].notifyDataSetChanged();
		HomeTest.pull(main, R.id.SwipeRefreshLayout_news3);
		RefreshLayout layout = (RefreshLayout) main.findViewById(R.id.SwipeRefreshLayout_news3);
		// The refresh indicator turning off marks the end of the reload, so the count is read only
		// after that.
		waitFor(() -> !layout.isRefreshing());
		assertEquals(3, list(main, R.id.listView_news3).getAdapter().getCount());
		// 滚到最后一行：没有更多了
		click(main, R.id.button_newstab0);
		ListView news0 = list(main, R.id.listView_news0);
		waitFor(() -> news0.getAdapter().getCount() == 6);
		// On the short screen set by the config, selecting row 5 of six reaches the bottom of the
		// list. That triggers load-more, which finds nothing further and shows the toast.
		news0.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无更多数据", toast());
	}

	/** 从列表点开资讯，检查详情页 */
	static void assertDetail(Activity from, ListView list, int position, String title, String date, String source,
			String firstLine) {
		tapRow(list, position);
		NewsDetailActivity detail = next(from, NewsDetailActivity.class);
		// The title starts out empty on the detail page, so the test waits for it to be filled
		// before comparing any of the fields.
		waitFor(() -> text(detail, R.id.TextView_title).length() > 0);
		assertEquals("基金资讯", text(detail, R.id.TextView_top_title));
		assertEquals(title, text(detail, R.id.TextView_title));
		assertEquals(date, text(detail, R.id.TextView_date));
		assertEquals("来源：" + source, text(detail, R.id.TextView_source));
		// Only the first paragraph is compared, and it must be followed by a line break.
		assertTrue(text(detail, R.id.TextView_content).startsWith(firstLine + "\n"));
	}

	@Test
	public void rowsOpenNewsDetail() throws Exception {
		MainActivity main = launch();
		// Positions are adapter positions in the home page's lists; tapRow scrolls to each one
		// before clicking it.
		assertDetail(main, list(main, R.id.ListView_jrrd), 1, "偏股基金年内平均收益转正", "2026-12-16", "证券时报网",
				"统计显示，截至本周偏股型基金年内平均收益率已转为正值。");
		assertDetail(main, list(main, R.id.ListView_tzck), 4, "如何看待基金的历史业绩", "2026-12-04", "理财周刊",
				"历史业绩不代表未来表现，但能反映基金经理的投资风格。");
		click(main, R.id.radioButton_newsMenu);
		click(main, R.id.button_newstab2);
		ListView news2 = list(main, R.id.listView_news2);
		waitFor(() -> news2.getAdapter().getCount() == 3);
		assertDetail(main, news2, 2, "中瑞中证白酒指数基金完成份额拆分", "2026-11-27", "基金观察", "中瑞中证白酒指数基金已按1:1.25的比例完成份额拆分。");
	}
}
