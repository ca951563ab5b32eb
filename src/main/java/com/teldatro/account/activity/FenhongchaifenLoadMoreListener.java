/*
 * Fetches a larger dividend page when the list reaches its end, unless fewer than 50 rows are
 * shown.
 */
package com.teldatro.account.activity;

import android.widget.Toast;

import com.teldatro.account.widget.OnLoadListener;

//分红拆分加载更多
class FenhongchaifenLoadMoreListener implements OnLoadListener {
	final FenhongchaifenActivity activity;
	private final String fundCode;

	FenhongchaifenLoadMoreListener(FenhongchaifenActivity activity, String fundCode) {
		this.activity = activity;
		this.fundCode = fundCode;
	}

	@Override
	public void onLoad() {
		// Under 50 rows ends here with a "no more data" toast, and no request is sent.
		if (activity.adapter.getCount() < 50) {
			Toast.makeText(activity, "无更多数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// The count grows by 50 from the current size and restarts at index 0, e.g. 50 rows shown
		// gives count=100.
		String url = "http://www.server.example/remote/remote!getFundFenhongchaifen.action?startIndex=0&count="
				+ (activity.dividends.size() + 50) + "&fundCode=" + fundCode;
		FenhongchaifenDataTask task = new FenhongchaifenDataTask(activity);
		activity.refreshLayout.setLoading(true);
		task.setLoadingLayout(activity.refreshLayout);
		task.execute(url);
	}
}
