/*
 * A plain tap on a history row calls showContextMenu on the tapped view, so its context menu opens
 * without a long press.
 */
package com.teldatro.account.activity;

import android.view.View;
import android.widget.AdapterView;

//点击历史记录弹出操作菜单
class ShowHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final ShowHistoryActivity activity;

	ShowHistoryItemClickListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.showContextMenu();
	}
}
