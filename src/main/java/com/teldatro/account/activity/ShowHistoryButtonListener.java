/*
 * Opens the add-fund screen through the activity when the add button on the history screen is
 * clicked.
 */
package com.teldatro.account.activity;

import android.view.View;

//添加按钮：申购该基金
class ShowHistoryButtonListener implements View.OnClickListener {
	final ShowHistoryActivity activity;

	ShowHistoryButtonListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddFund();
	}
}
