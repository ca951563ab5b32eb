/*
 * Reloads valuations for the followed funds on pull-to-refresh, using the same fund-code string as
 * the net tab but no sort key, and hands the valuation refresh layout to ValuationDataTask.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 估值数据刷新监听
 */
class ValuationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	ValuationRefreshListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		String fundCodeString = owner.getAttentionFundCodes();
		// Starts nothing while the valuation list is hidden.
		if (owner.valuationListView.getVisibility() == View.VISIBLE) {
			String url = "http://www.fundsite.example/remote/remote!getFundValuationByCodes.action?fundCodes="
					+ fundCodeString;
			ValuationDataTask valuationDataTask = new ValuationDataTask(owner);
			valuationDataTask.setRefreshLayout(owner.valuationRefreshLayout);
			valuationDataTask.execute(new String[] { url });
		}
	}

	final AttentionFragment owner;
}
