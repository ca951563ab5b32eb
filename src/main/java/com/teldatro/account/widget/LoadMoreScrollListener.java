/*
 * Turns list scroll callbacks into one boolean for RefreshLayout.onListScrolled, which decides
 * whether to load more.
 */
package com.teldatro.account.widget;

import android.widget.AbsListView;

// 列表滚动到最后一行时通知 RefreshLayout
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final RefreshLayout layout;

	LoadMoreScrollListener(RefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem > 0 excludes empty lists and lists that fit on screen; with 20 rows, 12
		// first and 8 visible, 12 + 8 >= 20 gives true.
		layout.onListScrolled(firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount);
	}
}
