/*
 * Deletes the history row the dialog was built for when the user confirms.
 */
package com.teldatro.account.activity;

import android.content.DialogInterface;

import java.util.Map;

//确认删除历史记录
class ShowHistoryDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ShowHistoryActivity activity;
	private final int position;

	ShowHistoryDeleteConfirmListener(ShowHistoryActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row is read at click time from the position captured at creation, and its detailId
		// is converted to text.
		Map detail = (Map) activity.history.get(position);
		activity.deleteDetail("" + detail.get("detailId"), position);
	}
}
