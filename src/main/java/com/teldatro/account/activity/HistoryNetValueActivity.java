/*
 * Shows a scrollable list of historical net values for one fund. onCreate reads the "fundCode"
 * intent extra, binds an empty list to a HistoryNetValueAdapter, and starts a
 * GetHistoryNetValueDataTask for the first page. The refresh and load-more listeners are built
 * with this activity and the same fund code, so every request targets the same fund and list.
 */
package com.teldatro.account.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.adapter.HistoryNetValueAdapter;
import com.teldatro.account.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史净值
 * @ClassName: HistoryNetValueActivity
 *
 */
public class HistoryNetValueActivity extends BaseActivity {

	String logTag = HistoryNetValueActivity.class.getSimpleName();
	
	RefreshLayout refreshLayout;
	private ListView listView;
	/**
	 * Created empty in onCreate and given to the adapter before the first request is started.
	 */
	List<Map<String, String>> netValues;
	HistoryNetValueAdapter adapter;
	private TextView titleView;
	
	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.SwipeRefreshLayout_history_net_value);
		listView = (ListView) findViewById(R.id.ListView_history_net_value);
		titleView = (TextView) findViewById(R.id.TextView_top_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_net_value);
		initViews();
		titleView.setText("历史净值");
		
		//初始化历史净值的数据
		String fundCode = getIntent().getStringExtra("fundCode");
		netValues = new ArrayList<Map<String,String>>();
		adapter = new HistoryNetValueAdapter(this, netValues);
		listView.setAdapter(adapter);
		
		// 设置刷新刷新时动画的颜色，可以设置4个
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
			android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// The refresh and load-more listeners share the fund code read once from the intent.
		refreshLayout.setOnRefreshListener(new HistoryNetValueRefreshListener(this, fundCode));
		refreshLayout.setOnLoadListener(new HistoryLoadMoreListener(this, fundCode));
		
		// First page uses startIndex 0 and count 50. The fund code is concatenated as given, so a
		// missing extra becomes the text "null" in the query.
		String url = "http://www.server.example/remote/remote!getFundHistoryNet.action?startIndex=0&count=50&fundCode="+fundCode;
		GetHistoryNetValueDataTask task = new GetHistoryNetValueDataTask(this);
		task.setLoading(true);
		task.execute(url);
	}

}
