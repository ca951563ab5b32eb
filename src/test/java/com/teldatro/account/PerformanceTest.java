/*
 * Exercises the fund performance ranking: sorting by each period, switching between descending and
 * ascending order, refreshing, loading more, opening a detail page, and following a fund with the
 * star. Expected rows come from asking the server the same query directly and comparing its JSON
 * with each row's on-screen text. The static helpers here (settle, pull, scrollToEnd, loadMore,
 * column, served, fragment, drawable) are also imported by other tests. Sort state carries across
 * steps, so the ascending checks depend on the period chosen last in the loop.
 */
package com.teldatro.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.*;

import com.teldatro.account.activity.*;
import com.teldatro.account.attention.PerformanceFragment;
import com.teldatro.account.util.HttpUtil;
import com.teldatro.account.widget.*;

import java.lang.reflect.Field;
import java.util.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 任务 5：最新净值页按各周期涨幅排名，升降序切换，下拉刷新，加载更多，点行看详情，星标关注 */
public class PerformanceTest extends AppTest {

	/** 排序周期：sortType、列标题、按钮 */
	static final Object[][] PERIODS = { { "week", "周涨幅", R.id.Button_weekSort },
			{ "month", "月涨幅", R.id.Button_monthSort }, { "threemonth", "季涨幅", R.id.Button_threemonthSort },
			{ "sixmonth", "半年涨幅", R.id.Button_sixmonthSort }, { "thisyear", "本年涨幅", R.id.Button_thisYearSort },
			{ "year", "年涨幅", R.id.Button_yearSort }, { "twoyear", "两年涨幅", R.id.Button_twoYearSort },
			{ "day", "日涨幅", R.id.Button_daySort } };

	/** 等加载对话框关掉 */
	static void settle() {
		// Having no dialog at all also counts as settled, so this returns at once on screens that
		// never showed a loading dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 像手指下拉那样触发刷新，等它结束 */
	static void pull(Activity activity, int id) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(id);
		// The refresh listener is stored in a private field, so it is read through reflection to
		// reach the same callback a real pull would invoke.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		// The layout is marked as refreshing before the callback runs; otherwise the wait below
		// would pass at once, before the reload finished.
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
		waitFor(() -> !layout.isRefreshing());
	}

	/** 滚到最后一行（列表超出一屏时），等加载完 */
	static void scrollToEnd(ListView list) {
		// Selecting the last index scrolls the list to its end, which is what triggers load-more
		// when the rows overflow the screen.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	/** 列表不足一屏时，像拉到底那样叫 RefreshLayout 上登记的加载更多 */
	static void loadMore(Activity activity, int id) throws Exception {
		// The load listener is likewise private and is read from RefreshLayout by reflection, for
		// lists too short to be scrolled to their end.
		Field f = RefreshLayout.class.getDeclaredField("onLoadListener");
		f.setAccessible(true);
		((OnLoadListener) f.get(activity.findViewById(id))).onLoad();
	}

	/** 各行中某个文本框显示的文字 */
	static List<String> column(ListView list, int id) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A new row view is built for each position, with a null convertView, so rows that are
			// off screen are read too.
			r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return r;
	}

	/** 服务器答出的列表中某个键的值（加上后缀） */
	static List<String> served(String query, String key, String suffix) throws Exception {
		// The server is queried directly with the same action path, and each value gets the suffix
		// the UI adds (for example "%" after growth).
		JSONArray a = new JSONArray(HttpUtil.get("http://www.server.example/remote/remote!" + query));
		List<String> r = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			r.add(a.getJSONObject(i).getString(key) + suffix);
		}
		return r;
	}

	static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		// Returns the first fragment of that type; get() throws NoSuchElementException if no such
		// fragment is attached.
		return type.cast(activity.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
	}

	static int drawable(View v) {
		// Reports the resource id of the view's background if it has one. Otherwise the view is
		// treated as an ImageView and its drawable's resource id is reported.
		return shadowOf(v.getBackground() != null ? v.getBackground() : ((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rankedListSortsRefreshesAndFollows() throws Exception {
		MainActivity main = launch();
		click(main, R.id.radioButton_performanceMenu);
		settle();
		ListView list = (ListView) main.findViewById(R.id.ListView_performance);
		// Query prefix for the first page of 50 rows; the sort order and period are appended to
		// it.
		String q = "getFundPerformance.action?startIndex=0&count=50&sort=";
		// Before any button is pressed, the list is in descending order by daily growth.
		assertEquals(served(q + "desc&sortType=day", "growth", "%"), column(list, R.id.TextView_growth));
		// Only the first seven periods are visited; the eighth, daily, is the default already
		// checked above.
		for (int i = 0; i < 7; i++) {
			if (i < 2) {
				click(main, (Integer) PERIODS[i][2]);
			} else {
				// Periods from the third on are reached through the popup opened from the sort
				// title, and the column header then shows that period's name.
				click(main, R.id.LinearLayout_sort_title);
				fragment(main, PerformanceFragment.class).popupWindow.getContentView()
						.findViewById((Integer) PERIODS[i][2]).performClick();
				assertEquals(PERIODS[i][1], text(main, R.id.TextView_currentSort));
			}
			settle();
			assertEquals(served(q + "desc&sortType=" + PERIODS[i][0], "growth", "%"), column(list, R.id.TextView_growth));
		}
		assertEquals("基金业绩", text(main, R.id.TextView_top_title));

		// 顶部排序按钮：降序变升序，下拉刷新仍按升序
		click(main, R.id.RelativeLayout_sort);
		settle();
		// The loop ended on the two-year period, so the toggle keeps that period and only flips
		// the order to ascending.
		List<String> asc = served(q + "asc&sortType=twoyear", "fund_code", "");
		assertEquals(asc, column(list, R.id.TextView_fund_code));
		// A refresh must keep the ascending order and not fall back to the default.
		pull(main, R.id.SwipeRefreshLayout_performance);
		assertEquals(asc, column(list, R.id.TextView_fund_code));
		assertEquals(R.drawable.icon_sort_asc, drawable(main.findViewById(R.id.ImageView_sort)));
		scrollToEnd(list);
		assertEquals("无更多数据", toast());
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The list was scrolled back to the top, so child 0 is adapter position 0, the first fund
		// in ascending order.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(asc.get(0), next(main, FundDetailActivity.class).getIntent().getStringExtra("fundCode"));

		// 星标关注，我的关注页随之显示该基金；取消后显示添加提示
		list.getChildAt(1).findViewById(R.id.RelativeLayout_attention).performClick();
		// The second visible row is starred, so the follow list should then hold exactly that
		// fund's code.
		assertEquals("已关注", toast());
		click(main, R.id.radioButton_netMenu);
		settle();
		assertEquals(List.of(asc.get(1)), column((ListView) main.findViewById(R.id.ListView_net), R.id.TextView_fund_code));
		click(main, R.id.radioButton_performanceMenu);
		list.getChildAt(1).findViewById(R.id.RelativeLayout_attention).performClick();
		assertEquals("已取消关注", toast());
		click(main, R.id.radioButton_netMenu);
		settle();
		// Unstarring the same row empties the follow list, and the add-follow prompt is shown in
		// its place.
		assertEquals(0, ((ListView) main.findViewById(R.id.ListView_net)).getAdapter().getCount());
		assertTrue(main.findViewById(R.id.RelativeLayout_addAttention).isShown());
	}
}
