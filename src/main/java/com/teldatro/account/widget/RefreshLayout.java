/*
 * SwipeRefreshLayout that finds its first ListView child after layout and attaches a
 * LoadMoreScrollListener to it. The listener reports each scroll to onListScrolled, which calls
 * the OnLoadListener on reaching the last row. setLoading drives both the footer row and the flag
 * that suppresses further load calls.
 */
package com.teldatro.account.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新，并在其中的 ListView 滚动到最后一行时加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout {

	private ListView listView;
	private OnLoadListener onLoadListener;
	private TextView footer;	//"加载更多"提示
	private boolean loading;
	private boolean atEnd;		//上次滚动时是否已在最后一行

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The search stops once a ListView is found, so later layouts neither rescan nor attach a
		// second listener; a scroll listener already set on that list is replaced.
		for (int i = 0; listView == null && i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
				listView.setOnScrollListener(new LoadMoreScrollListener(this));
			}
		}
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * 显示或隐藏"加载更多"，加载中不再触发 onLoad
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		// Before the first layout no list is known, so only the flag is kept and no footer
		// appears.
		if (listView == null) {
			return;
		}
		if (footer == null) {
			footer = new TextView(getContext());
			footer.setGravity(Gravity.CENTER);
			footer.setText("正在加载更多…");
		}
		// Removing first keeps a second setLoading(true) from adding the footer twice.
		listView.removeFooterView(footer);
		if (loading) {
			// Passing false makes the footer row unselectable.
			listView.addFooterView(footer, null, false);
		}
	}

	/**
	 * 列表滚动后调用：刚滚到最后一行且未在加载时加载更多
	 * @param end 列表已滚动（不是全部行都在屏幕上）且最后一行可见
	 */
	final void onListScrolled(boolean end) {
		// Fires only on the change from not-at-end to at-end, so further scrolling while already
		// at the end does not repeat the call.
		if (end && !atEnd && !loading && onLoadListener != null) {
			onLoadListener.onLoad();
		}
		// atEnd updates even while loading or with no listener, so a list still at the end after
		// loading finishes must leave and return before the next load.
		atEnd = end;
	}
}
