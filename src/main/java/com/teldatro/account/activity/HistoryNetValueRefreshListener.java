/*
 * Pull-to-refresh asks for net-value rows 0 to 49 of this fund, a fixed count of 50 however many
 * rows the list held, and hands the reply to GetHistoryNetValueDataTask with the refresh layout.
 */
package com.teldatro.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;

//下拉刷新历史净值
class HistoryNetValueRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final HistoryNetValueActivity activity;
	private final String fundCode;

	HistoryNetValueRefreshListener(HistoryNetValueActivity activity, String fundCode) {
		this.activity = activity;
		this.fundCode = fundCode;
	}

	@Override
	public void onRefresh() {
		String url = "http://www.server.example/remote/remote!getFundHistoryNet.action?startIndex=0&count=50&fundCode="
				+ fundCode;
		GetHistoryNetValueDataTask task = new GetHistoryNetValueDataTask(activity);
		task.setRefreshLayout(activity.refreshLayout);
		task.execute(url);
	}
}
