/*
 * On an exact "success" reply, removes the row at the activity's recorded delete position, redraws
 * the history list and switches the main screen to MyFragment.
 */
package com.teldatro.account.activity;

import com.teldatro.account.common.AppState;
import com.teldatro.account.task.WebAsyncTask;

//删除一条历史记录后刷新列表和基金账本
class DeleteHistoryTask extends WebAsyncTask {
	final ShowHistoryActivity activity;

	DeleteHistoryTask(ShowHistoryActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if ("success".equals(result)) {
			activity.history.remove(activity.deletePosition);
			activity.historyAdapter.notifyDataSetChanged();
			AppState.mainActivity.switchTab("MyFragment", true, null);
		}
	}
}
