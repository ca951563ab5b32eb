/*
 * Reloads net values for the followed funds when the net list is pulled, building a query from the
 * fund-code string and the current sortType and handing it to NetFundDataTask with the net refresh
 * layout.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 净值数据刷新监听
 */
class NetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	NetRefreshListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		String fundCodeString = owner.getAttentionFundCodes();
		// Only the visible tab reloads; while the net list is hidden nothing starts.
		if (owner.netListView.getVisibility() == View.VISIBLE) {
			String url = "http://www.fundsite.example/remote/remote!getFundNetPerformanceByFundCodes.action?fundCodes="
					+ fundCodeString + "&sortType=" + owner.sortType;
			NetFundDataTask netFundDataTask = new NetFundDataTask(owner);
			netFundDataTask.setRefreshLayout(owner.netRefreshLayout);
			netFundDataTask.execute(new String[] { url });
		}
	}

	final AttentionFragment owner;
}
