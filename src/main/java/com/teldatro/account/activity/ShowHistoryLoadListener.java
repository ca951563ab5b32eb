/*
 * On click, opens fund detail for the activity's current fundCode; which view was clicked does not
 * matter.
 */
package com.teldatro.account.activity;

import android.view.View;

//点击基金名称查看基金详情
class ShowHistoryLoadListener implements View.OnClickListener {
	final ShowHistoryActivity activity;

	ShowHistoryLoadListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFundDetail(activity.fundCode);
	}
}
