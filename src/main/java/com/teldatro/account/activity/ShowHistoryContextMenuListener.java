package com.teldatro.account.activity;

import android.view.ContextMenu;
import android.view.View;

//历史记录操作菜单
class ShowHistoryContextMenuListener implements View.OnCreateContextMenuListener {
	final ShowHistoryActivity activity;

	ShowHistoryContextMenuListener(ShowHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(0, 0, 0, "修改");
		menu.add(0, 1, 0, "赎回");
		menu.add(0, 2, 0, "删除");
	}
}
