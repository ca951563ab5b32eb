/*
 * Pull-to-refresh reloads the first 50 dividend rows for the fund, and since the task replaces the
 * whole list, rows added by load-more are dropped.
 */
package com.teldatro.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;

//下拉刷新分红拆分
class FenhongchaifenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final FenhongchaifenActivity activity;
	private final String fundCode;

	FenhongchaifenRefreshListener(FenhongchaifenActivity activity, String fundCode) {
		this.activity = activity;
		this.fundCode = fundCode;
	}

	@Override
	public void onRefresh() {
		String url = "http://www.server.example/remote/remote!getFundFenhongchaifen.action?startIndex=0&count=50&fundCode="
				+ fundCode;
		FenhongchaifenDataTask task = new FenhongchaifenDataTask(activity);
		// The layout goes through setRefreshLayout here, not setLoadingLayout as on load-more.
		task.setRefreshLayout(activity.refreshLayout);
		task.execute(url);
	}
}
