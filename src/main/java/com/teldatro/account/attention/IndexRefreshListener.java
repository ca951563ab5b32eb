/*
 * Handles pull-to-refresh on the home screen by running a new IndexDataTask on the index data URL
 * and giving it the fragment's refresh layout, whereas the first load in IndexFragment sets the
 * loading flag instead.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;

class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	IndexRefreshListener(IndexFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		IndexDataTask indexDataTask = new IndexDataTask(owner);
		indexDataTask.setRefreshLayout(owner.refreshLayout);
		indexDataTask.execute(new String[] { "http://www.fundsite.example/remote/remote!getIndexData.action" });
	}

	final IndexFragment owner;
}
