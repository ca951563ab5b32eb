package com.teldatro.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ChicangRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private final String fundCode;
	final ChicanggupiaoActivity chicanggupiaoActivity;

	ChicangRefreshListener(ChicanggupiaoActivity context, String paramString) {
		chicanggupiaoActivity = context;
		this.fundCode = paramString;
	}

	@Override
	public void onRefresh() {
		String url = new StringBuilder(
				"http://api.example/remote/remote!getFundChicanggupiao.action?startIndex=0&count=50&fundCode=")
				.append(this.fundCode).toString();
		ChicanggupiaoDataTask localChicanggupiaoDataTask = new ChicanggupiaoDataTask(
				chicanggupiaoActivity);
		localChicanggupiaoDataTask.setRefreshLayout(chicanggupiaoActivity.refreshLayout);
		localChicanggupiaoDataTask.execute(new String[] { url });
	}

}
