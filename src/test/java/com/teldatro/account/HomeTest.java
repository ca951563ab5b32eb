/*
 * Robolectric tests for MainActivity's home page: index figures and their red or green colouring,
 * the two news lists, pull-to-refresh with its no-network toast, the shortcut tiles that jump to
 * bottom tabs, and the bottom tab bar with its top-bar buttons. Each test starts from a fresh
 * launch() and uses waitFor to poll for asynchronous loads before it asserts. The static helpers
 * read views by id and are shared across the tests, and pull drives a refresh without a touch
 * gesture.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.SearchFundActivity;
import com.teldatro.account.widget.RefreshLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 任务 2-4：首页、首页快捷入口、底部页签与顶部栏 */
public class HomeTest extends AppTest {

	/** 像手指下拉那样触发下拉刷新 */
	static void pull(Activity activity, int layoutId) throws Exception {
		// The cast requires the layout to be the app's RefreshLayout; any other view class fails
		// with ClassCastException.
		RefreshLayout layout = (RefreshLayout) activity.findViewById(layoutId);
		// mListener is a private field of the support SwipeRefreshLayout with no public getter, so
		// reflection is the only way to reach the listener; if the field is renamed,
		// NoSuchFieldException fails the test.
		Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
		field.setAccessible(true);
		// The layout is set refreshing before the listener runs so that callers can wait for
		// isRefreshing to turn false as the sign the reload finished; without it that wait could
		// pass at once.
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
	}

	/**
	 * Tests compare this colour with the red and green colour resources; an id that is not a
	 * TextView throws ClassCastException.
	 */
	static int color(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	static String row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Adapter items must be Maps with a newsTitle key; a missing key makes toString throw
		// NullPointerException.
		return ((java.util.Map) list.getAdapter().getItem(position)).get("newsTitle").toString();
	}

	@Test
	public void homePageShowsIndicesAndNewsAndRefreshes() throws Exception {
		MainActivity main = launch();
		int red = main.getResources().getColor(R.color.red);
		int green = main.getResources().getColor(R.color.green);
		// A rising index is red and a falling one green: 0.37% shows red, while -0.41% for the
		// next index shows green.
		assertEquals("3345.67", text(main, R.id.TextView_szzs));
		assertEquals("0.37%", text(main, R.id.TextView_szzs_zf));
		assertEquals(red, color(main, R.id.TextView_szzs));
		assertEquals(red, color(main, R.id.TextView_szzs_zf));
		assertEquals("-0.41%", text(main, R.id.TextView_szcz_zf));
		assertEquals(green, color(main, R.id.TextView_szcz));
		assertEquals(green, color(main, R.id.TextView_szcz_zf));
		assertEquals(red, color(main, R.id.TextView_zxbz));
		assertEquals("2154.33", text(main, R.id.TextView_cybz));
		assertEquals(green, color(main, R.id.TextView_cybz_zf));
		ListView jrrd = (ListView) main.findViewById(R.id.ListView_jrrd);
		ListView tzck = (ListView) main.findViewById(R.id.ListView_tzck);
		assertEquals(5, jrrd.getAdapter().getCount());
		assertEquals(5, tzck.getAdapter().getCount());
		assertEquals("沪深两市窄幅震荡 消费板块午后走强", row(main, R.id.ListView_jrrd, 0));
		assertEquals("定投如何选择扣款日", row(main, R.id.ListView_tzck, 0));
		// 服务器版本与应用相同：静默检查不提示
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(toast());

		// 下拉刷新重新加载
		((TextView) main.findViewById(R.id.TextView_szzs)).setText("");
		pull(main, R.id.SwipeRefreshLayout_index);
		RefreshLayout layout = (RefreshLayout) main.findViewById(R.id.SwipeRefreshLayout_index);
		waitFor(() -> !layout.isRefreshing());
		assertEquals("3345.67", text(main, R.id.TextView_szzs));
		assertEquals(5, jrrd.getAdapter().getCount());

		// 无网络时显示应用自己的提示
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManager report no connection, so the next
		// refresh must fail with the app's own toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(main, R.id.SwipeRefreshLayout_index);
		waitFor(() -> !layout.isRefreshing());
		assertEquals("无网络连接，请检查网络设置！", toast());
	}

	/** 首页某个入口打开的页签：标题、可见片段、选中的底部按钮 */
	static void assertTab(MainActivity main, String title, String fragment, int radioId) {
		// A radioId of 0 skips the radio check; the home page has no bottom button selected.
		assertEquals(title, text(main, R.id.TextView_top_title));
		assertEquals(fragment, main.findVisibleFragmentName());
		if (radioId != 0) {
			assertTrue(((RadioButton) main.findViewById(radioId)).isChecked());
		}
	}

	static boolean shown(Activity activity, int id) {
		// isShown is true only when the view and every ancestor are visible, so hidden top-bar
		// buttons read false.
		return activity.findViewById(id).isShown();
	}

	@Test
	public void shortcutsOpenTheirTabs() throws Exception {
		MainActivity main = launch();
		click(main, R.id.LinearLayout_jjjz);
		// Two shortcuts open PerformanceFragment under different titles: this one under the
		// latest-NAV title, the later one under the performance title with its yearly-gain sort.
		assertTab(main, "最新净值", "PerformanceFragment", R.id.radioButton_performanceMenu);
		click(main, R.id.RelativeLayout_home);
		// Waits until the home page shows the index value again before tapping the next shortcut.
		waitFor(() -> text(main, R.id.TextView_szzs).length() > 0);
		click(main, R.id.LinearLayout_attention);
		assertTab(main, "我的关注", "AttentionFragment", R.id.radioButton_netMenu);
		assertTrue(shown(main, R.id.ImageButton_addAttention));
		click(main, R.id.RelativeLayout_home);
		click(main, R.id.LinearLayout_my);
		assertTab(main, "基金账本", "MyFragment", R.id.radioButton_myMenu);
		assertTrue(shown(main, R.id.ImageButton_addFund));
		click(main, R.id.RelativeLayout_home);
		click(main, R.id.LinearLayout_performance);
		assertTab(main, "基金业绩", "PerformanceFragment", R.id.radioButton_performanceMenu);
		assertEquals("本年涨幅", text(main, R.id.TextView_currentSort));
		ListView performance = (ListView) main.findViewById(R.id.ListView_performance);
		waitFor(() -> performance.getAdapter().getCount() > 0);
		// Each row holds a tile id, the swipe layout that must become visible, and the list that
		// must fill; two tiles lead to the same first news list.
		int[][] news = { { R.id.LinearLayout_news0, R.id.SwipeRefreshLayout_news0, R.id.listView_news0 },
				{ R.id.LinearLayout_jrrd_more, R.id.SwipeRefreshLayout_news0, R.id.listView_news0 },
				{ R.id.LinearLayout_tzck_more, R.id.SwipeRefreshLayout_news1, R.id.listView_news1 },
				{ R.id.LinearLayout_news3, R.id.SwipeRefreshLayout_news3, R.id.listView_news3 } };
		for (int[] tile : news) {
			click(main, R.id.RelativeLayout_home);
			click(main, tile[0]);
			assertTab(main, "基金资讯", "NewsFragment", R.id.radioButton_newsMenu);
			assertTrue(shown(main, tile[1]));
			ListView list = (ListView) main.findViewById(tile[2]);
			waitFor(() -> list.getAdapter().getCount() > 0);
		}
		assertEquals("什么是基金单位净值和累计净值", row(main, R.id.listView_news3, 0));
		click(main, R.id.RelativeLayout_home);
		click(main, R.id.LinearLayout_dpzs);
		assertTab(main, "我的关注", "AttentionFragment", R.id.radioButton_netMenu);
		assertTrue(shown(main, R.id.SwipeRefreshLayout_zhishu));
		ListView zhishu = (ListView) main.findViewById(R.id.ListView_zhishu);
		// The adapter may still be null right after the switch, so it is checked before the count,
		// which must be exactly 4.
		waitFor(() -> zhishu.getAdapter() != null && zhishu.getAdapter().getCount() == 4);
		click(main, R.id.RelativeLayout_home);
		click(main, R.id.EditText_searchText);
		// getNextStartedActivity returns the Intent the activity asked to start, so the search
		// screen is checked without being launched.
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchFundActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("index", search.getStringExtra("type"));
	}

	@Test
	public void bottomTabsSwitchAndReloadWhenFlagged() throws Exception {
		MainActivity main = launch();
		// 各页签：按钮、标题、片段，以及显示的顶部按钮
		Object[][] tabs = { { R.id.radioButton_performanceMenu, "最新净值", "PerformanceFragment", R.id.RelativeLayout_sort, 0 },
				{ R.id.radioButton_netMenu, "我的关注", "AttentionFragment", R.id.ImageButton_addAttention, 0 },
				{ R.id.radioButton_myMenu, "基金账本", "MyFragment", R.id.ImageButton_addFund, R.id.ImageButton_refresh },
				{ R.id.radioButton_newsMenu, "基金资讯", "NewsFragment", 0, 0 } };
		int[] topButtons = { R.id.RelativeLayout_sort, R.id.ImageButton_addAttention, R.id.ImageButton_addFund,
				R.id.ImageButton_refresh };
		// Each row gives the radio id, title, fragment and up to two top-bar buttons that must
		// show, with 0 meaning none. For example, the ledger tab must show the add-fund and
		// refresh buttons and hide sort and add-attention.
		for (Object[] tab : tabs) {
			click(main, (Integer) tab[0]);
			assertTab(main, (String) tab[1], (String) tab[2], (Integer) tab[0]);
			for (int button : topButtons) {
				// The Integer unboxes for the comparison; 0 never equals a generated resource id,
				// so a 0 slot matches no button.
				assertEquals(button == (Integer) tab[3] || button == (Integer) tab[4], shown(main, button));
			}
		}
		click(main, R.id.RelativeLayout_home);
		assertTab(main, "口袋基金", "IndexFragment", 0);
		// -1 is the RadioGroup value when no button is checked.
		assertEquals(-1, ((android.widget.RadioGroup) main.findViewById(R.id.RadioGroup_bootom_menu)).getCheckedRadioButtonId());
		for (int button : topButtons) {
			assertFalse(shown(main, button));
		}

		// 5 分钟内切回：不重新加载，同一个列表
		View news = main.findViewById(R.id.listView_news0);
		click(main, R.id.radioButton_newsMenu);
		assertTab(main, "基金资讯", "NewsFragment", R.id.radioButton_newsMenu);
		assertSame(news, main.findViewById(R.id.listView_news0));
		// 标记了刷新：重新加载，标记清除
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("NewsFragment_refresh", "true").commit();
		click(main, R.id.radioButton_performanceMenu);
		click(main, R.id.radioButton_newsMenu);
		// A different list instance shows the fragment's view was rebuilt, and the flag must be
		// reset to "false".
		assertNotSame(news, main.findViewById(R.id.listView_news0));
		assertEquals("false", PreferenceManager.getDefaultSharedPreferences(main).getString("NewsFragment_refresh", null));
		ListView reloaded = (ListView) main.findViewById(R.id.listView_news0);
		// After the rebuild the new list is expected to fill to 6 rows.
		waitFor(() -> reloaded.getAdapter().getCount() == 6);
	}
}
