/*
 * Shows a scrollable list of dividend rows for one fund. onCreate reads the "fundCode" intent
 * extra, binds an empty list to a DividendListAdapter, and starts a FenhongchaifenDataTask for the
 * first page. The refresh and load-more listeners get this activity and the same fund code, so
 * every request targets the same fund and screen.
 */
package com.teldatro.account.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.adapter.DividendListAdapter;
import com.teldatro.account.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分红拆分
 *
 */
public class FenhongchaifenActivity extends BaseActivity {

	String logTag = FenhongchaifenActivity.class.getSimpleName();
	
	RefreshLayout refreshLayout;
	private ListView listView;
	/**
	 * Created empty in onCreate and given to the adapter before the first request, so the list
	 * view is never without an adapter.
	 */
	List<Map<String, String>> dividends;
	DividendListAdapter adapter;
	private TextView titleView;
	
	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.SwipeRefreshLayout_fenhongchaifen);
		listView = (ListView) findViewById(R.id.ListView_fenhongchaifen);
		titleView = (TextView) findViewById(R.id.TextView_top_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenhongchaifen_list);
		initViews();
		titleView.setText("分红拆分");
		
		//初始化分红拆分的数据
		String fundCode = getIntent().getStringExtra("fundCode");
		dividends = new ArrayList<Map<String,String>>();
		adapter = new DividendListAdapter(this, dividends);
		listView.setAdapter(adapter);
		
		// 设置刷新刷新时动画的颜色，可以设置4个
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
			android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// Both listeners carry the fund code read once from the intent; they do not read it again.
		refreshLayout.setOnRefreshListener(new FenhongchaifenRefreshListener(this, fundCode));
		refreshLayout.setOnLoadListener(new FenhongchaifenLoadMoreListener(this, fundCode));
		
		// First page uses startIndex 0 and count 50. The fund code is concatenated as given, so a
		// missing extra becomes the text "null" in the query.
		String url = "http://www.server.example/remote/remote!getFundFenhongchaifen.action?startIndex=0&count=50&fundCode="+fundCode;
		FenhongchaifenDataTask task = new FenhongchaifenDataTask(this);
		task.setLoading(true);
		task.execute(url);
	}

}
