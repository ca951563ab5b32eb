/*
 * Builds the context menu for one history row; rows without a detailId get no menu at all.
 */
package com.teldatro.account.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

//历史记录操作菜单
class ShowHistoryContextMenuListener implements View.OnCreateContextMenuListener {
	final ShowHistoryActivity activity;

	ShowHistoryContextMenuListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		Map row = (Map) activity.history.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		if (row.get("detailId") == null) return;	//拆分、分红是按基金事件算出的记录，不可操作
		menu.setHeaderTitle("操作");
		if ("申购".equals(row.get("opration_type"))) {	//赎回记录只能删除
			// Item ids 0, 1 and 2 stand for modify, redeem and delete; purchase rows get all
			// three, other operable rows only delete.
			menu.add(0, 0, 0, "修改");
			menu.add(0, 1, 0, "赎回");
		}
		menu.add(0, 2, 0, "删除");
	}
}
