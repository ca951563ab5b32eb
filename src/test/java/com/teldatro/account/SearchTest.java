/*
 * Checks fund search as opened from three places, each passing a different "type" extra. From the
 * home search box a match opens fund detail; from the ledger a match opens the add-purchase form
 * and closes the search; from the follow page the star on a match follows and unfollows it. Typing
 * filters by name, code or pinyin initials, and the filtered codes are read back through
 * PerformanceTest.column.
 */
package com.teldatro.account;

import static com.teldatro.account.PerformanceTest.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.teldatro.account.activity.*;

import java.util.List;

import org.junit.Test;

/** 任务 8：基金搜索按名称、代码、拼音首字母过滤；从首页看详情，从账本去添加申购，从关注页点星关注 */
public class SearchTest extends AppTest {

	static SearchFundActivity opened(MainActivity main, String type) {
		// The opener must pass the expected type, and the full list of eight funds must load
		// before typing begins.
		SearchFundActivity search = next(main, SearchFundActivity.class);
		assertEquals(type, search.getIntent().getStringExtra("type"));
		waitFor(() -> ((ListView) search.findViewById(R.id.ListView_fund_list)).getAdapter().getCount() == 8);
		return search;
	}

	/** 在搜索框里输入，等列表过滤成 codes，返回列表 */
	static ListView search(SearchFundActivity search, String typed, String... codes) {
		type(search, R.id.EditText_searchText, typed);
		ListView list = (ListView) search.findViewById(R.id.ListView_fund_list);
		// Waits for an exact match, order included, between the shown codes and the expected ones,
		// since filtering runs after the text changes.
		waitFor(() -> List.of(codes).equals(column(list, R.id.TextView_fund_code)));
		return list;
	}

	@Test
	public void searchNarrowsAndEachEntryLeadsOn() throws Exception {
		// A saved login is set up before launch, ahead of the ledger and follow steps below.
		savedLogin("search@example.com", "abc123");
		MainActivity main = launch();
		click(main, R.id.EditText_searchText);
		SearchFundActivity search = opened(main, "index");
		search(search, "混合", "000311", "519068");
		// Clearing the box brings back all eight funds in their original order.
		search(search, "", "000311", "110022", "160706", "202101", "050003", "519068", "161725", "001878");
		ListView list = search(search, "1725", "161725");
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("161725", next(search, FundDetailActivity.class).getIntent().getStringExtra("fundCode"));

		click(main, R.id.radioButton_myMenu);
		click(main, R.id.ImageButton_addFund);
		search = opened(main, "add");
		// Pinyin initials in lower case match too.
		list = search(search, "bt", "050003");
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("博通货币A(050003)", text(next(search, MaintainFundActivity.class), R.id.TextView_fund));
		// Picking a fund for a purchase fills the form with "name(code)" and closes the search
		// page.
		assertTrue(search.isFinishing());

		// 过滤后的第二行点星关注，再点取消
		click(main, R.id.radioButton_netMenu);
		click(main, R.id.ImageButton_addAttention);
		search = opened(main, "attention");
		list = search(search, "股票", "110022", "001878");
		list.getChildAt(1).findViewById(R.id.ImageView_attention).performClick();
		assertEquals("已关注", toast());
		// A newly built row view reflects the adapter's data, so the star resource is read from it
		// rather than from the clicked child.
		assertEquals(R.drawable.star_2, drawable(list.getAdapter().getView(1, null, list).findViewById(R.id.ImageView_attention)));
		// Only the starred fund's code is stored under the follow key in local data.
		assertEquals(List.of("001878"), List.copyOf(search.getDataFromLocal(search, "attentionFundCodeMap").keySet()));
		list.getAdapter().getView(1, null, list).findViewById(R.id.ImageView_attention).performClick();
		assertEquals("已取消关注", toast());
		assertTrue(search.getDataFromLocal(search, "attentionFundCodeMap").isEmpty());
	}
}
