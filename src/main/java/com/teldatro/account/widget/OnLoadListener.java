/*
 * Callback that RefreshLayout calls when its list is scrolled to the last row.
 */
package com.teldatro.account.widget;

/**
 * 列表滚动到最后一行时加载更多
 */
public interface OnLoadListener {
	void onLoad();
}
