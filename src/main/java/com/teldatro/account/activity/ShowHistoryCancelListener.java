/*
 * Closes the delete confirmation dialog without touching the history list or sending any request.
 */
package com.teldatro.account.activity;

import android.content.DialogInterface;

//取消删除
class ShowHistoryCancelListener implements DialogInterface.OnClickListener {
	final ShowHistoryActivity activity;

	ShowHistoryCancelListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
