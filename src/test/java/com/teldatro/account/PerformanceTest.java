package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.activity.FundDetailActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.attention.PerformanceFragment;
import com.teldatro.account.util.HttpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 任务 5：最新净值页按各周期涨幅排名，升降序切换，下拉刷新，加载更多，点行看详情，星标关注 */
public class PerformanceTest extends AppTest {

	/** 等加载对话框关掉（请求的结果已处理） */
	static void settle() {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/** 像手指下拉那样触发刷新，等它结束 */
	static void pull(Activity activity, int id) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(id);
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
		waitFor(() -> !layout.isRefreshing());
	}

	/** 滚到最后一行 */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表每一行中某个文本框显示的文字 */
	static List<String> column(ListView list, int id) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			r.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return r;
	}

	/** 服务器对某个请求答出的列表中某个键的值 */
	static List<String> served(String query, String key, String suffix) throws Exception {
		JSONArray a = new JSONArray(HttpUtil.get("http://www.server.example/remote/remote!" + query));
		List<String> r = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			r.add(a.getJSONObject(i).getString(key) + suffix);
		}
		return r;
	}

	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rankedListSortsRefreshesAndFollows() throws Exception {
		MainActivity main = launch();
		click(main, R.id.radioButton_performanceMenu);
		settle();
		ListView list = (ListView) main.findViewById(R.id.ListView_performance);
		String q = "getFundPerformance.action?startIndex=0&count=50&sort=";
		assertEquals(served(q + "desc&sortType=day", "growth", "%"), column(list, R.id.TextView_growth));
		assertEquals("1", column(list, R.id.TextView_sortNum).get(0));

		click(main, R.id.Button_weekSort);
		settle();
		assertEquals("基金业绩", text(main, R.id.TextView_top_title));
		assertEquals(served(q + "desc&sortType=week", "growth", "%"), column(list, R.id.TextView_growth));
		click(main, R.id.Button_monthSort);
		settle();
		assertEquals(served(q + "desc&sortType=month", "growth", "%"), column(list, R.id.TextView_growth));

		PerformanceFragment fragment = null;
		for (Fragment f : main.getFragmentManager().getFragments()) {
			fragment = f instanceof PerformanceFragment ? (PerformanceFragment) f : fragment;
		}
		String[][] more = { { "threemonth", "季涨幅" }, { "sixmonth", "半年涨幅" }, { "thisyear", "本年涨幅" },
				{ "year", "年涨幅" }, { "twoyear", "两年涨幅" } };
		int[] buttons = { R.id.Button_threemonthSort, R.id.Button_sixmonthSort, R.id.Button_thisYearSort,
				R.id.Button_yearSort, R.id.Button_twoYearSort };
		for (int i = 0; i < more.length; i++) {
			click(main, R.id.LinearLayout_sort_title);
			fragment.popupWindow.getContentView().findViewById(buttons[i]).performClick();
			settle();
			assertEquals(more[i][1], text(main, R.id.TextView_currentSort));
			assertEquals(served(q + "desc&sortType=" + more[i][0], "growth", "%"), column(list, R.id.TextView_growth));
		}

		// 顶部排序按钮：降序变升序，下拉刷新仍按升序
		click(main, R.id.RelativeLayout_sort);
		settle();
		List<String> asc = served(q + "asc&sortType=twoyear", "fund_code", "");
		assertEquals(asc, column(list, R.id.TextView_fund_code));
		assertEquals(R.drawable.icon_sort_asc, icon((ImageView) main.findViewById(R.id.ImageView_sort)));
		pull(main, R.id.SwipeRefreshLayout_performance);
		assertEquals(asc, column(list, R.id.TextView_fund_code));
		assertEquals(R.drawable.icon_sort_asc, icon((ImageView) main.findViewById(R.id.ImageView_sort)));

		// 滚到最后一行：不足一页，没有更多
		scrollToEnd(list);
		assertEquals("无更多数据", toast());

		// 点行看详情
		list.performItemClick(list.getChildAt(0), 0, 0);
		FundDetailActivity detail = next(main, FundDetailActivity.class);
		assertEquals(asc.get(0), detail.getIntent().getStringExtra("fundCode"));

		// 星标关注，我的关注页随之显示该基金
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_attention).performClick();
		assertEquals("已关注", toast());
		click(main, R.id.radioButton_netMenu);
		settle();
		ListView net = (ListView) main.findViewById(R.id.ListView_net);
		assertEquals(List.of(asc.get(1)), column(net, R.id.TextView_fund_code));
		click(main, R.id.radioButton_performanceMenu);
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_attention).performClick();
		assertEquals("已取消关注", toast());
		click(main, R.id.radioButton_netMenu);
		settle();
		net = (ListView) main.findViewById(R.id.ListView_net);
		assertEquals(0, net.getAdapter().getCount());
		assertTrue(main.findViewById(R.id.RelativeLayout_addAttention).isShown());
	}
}
