/*
 * Shows a scrollable list of rows for one fund. onCreate reads the "fundCode" intent extra, binds
 * an empty holdings list to a HoldingStockAdapter, and starts a ChicanggupiaoDataTask for the
 * first page. The refresh and load-more listeners are built with this activity and the same fund
 * code, so all three requests work against the same screen and the same fund.
 */
package com.teldatro.account.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.adapter.HoldingStockAdapter;
import com.teldatro.account.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 十大持仓股票
 *
 */
public class ChicanggupiaoActivity extends BaseActivity {

	String logTag = ChicanggupiaoActivity.class.getSimpleName();
	
	RefreshLayout refreshLayout;
	private ListView listView;
	/**
	 * Created empty in onCreate and handed to the adapter before any request is started, so the
	 * list view has an adapter from the first frame.
	 */
	List<Map<String, String>> holdings;
	HoldingStockAdapter adapter;
	private TextView titleView;
	
	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.SwipeRefreshLayout_history_chicanggupiao);
		listView = (ListView) findViewById(R.id.ListView_chicanggupiao);
		titleView = (TextView) findViewById(R.id.TextView_top_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chicanggupiao_list);
		initViews();
		titleView.setText("十大持仓股票");
		
		//初始化持仓股票的数据
		String fundCode = getIntent().getStringExtra("fundCode");
		holdings = new ArrayList<Map<String,String>>();
		adapter = new HoldingStockAdapter(this, holdings);
		listView.setAdapter(adapter);
		
		// 设置刷新刷新时动画的颜色，可以设置4个
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
			android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// Pull-to-refresh and load-more each get their own listener object, but both carry the
		// fund code read from the intent.
		refreshLayout.setOnRefreshListener(new ChicangRefreshListener(this, fundCode));
		refreshLayout.setOnLoadListener(new ChicanggupiaoLoadMoreListener(this, fundCode));
		
		// First page uses startIndex 0 and count 50. The fund code is concatenated as given, so a
		// missing extra becomes the text "null" in the query.
		String url = "http://www.server.example/remote/remote!getFundChicanggupiao.action?startIndex=0&count=50&fundCode="+fundCode;
		ChicanggupiaoDataTask task = new ChicanggupiaoDataTask(this);
		task.setLoading(true);
		task.execute(url);
	}

}
