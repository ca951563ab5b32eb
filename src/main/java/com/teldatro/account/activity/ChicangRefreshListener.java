/*
 * Reloads data for the stored fund code whenever a swipe-to-refresh gesture fires. Each gesture
 * runs a new ChicanggupiaoDataTask and hands it the activity's refresh layout.
 */
package com.teldatro.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ChicangRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private final String fundCode;
	final ChicanggupiaoActivity chicanggupiaoActivity;

	ChicangRefreshListener(ChicanggupiaoActivity context, String fundCode) {
		chicanggupiaoActivity = context;
		this.fundCode = fundCode;
	}

	@Override
	public void onRefresh() {
		// startIndex=0 and count=50 fix the request to the first 50 entries. The fund code is
		// appended as given.
		String url = new StringBuilder(
				"http://api.example/remote/remote!getFundChicanggupiao.action?startIndex=0&count=50&fundCode=")
				.append(this.fundCode).toString();
		ChicanggupiaoDataTask task = new ChicanggupiaoDataTask(
				chicanggupiaoActivity);
		task.setRefreshLayout(chicanggupiaoActivity.refreshLayout);
		task.execute(new String[] { url });
	}

}
