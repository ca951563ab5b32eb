/*
 * Handles pull-to-refresh on one news tab by reloading its first page with downLoading, so the
 * task gets the current tab's refresh layout.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final NewsFragment owner;
	private final int position;

	NewsRefreshListener(NewsFragment owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onRefresh() {
		Log.i(owner.tag, "onRefresh"+position+" pageCount= " + owner.pageSize);
		owner.loadNews(position,owner.pageSize,"downLoading");
	}

}
