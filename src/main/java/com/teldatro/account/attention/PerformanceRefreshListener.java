/*
 * Handles pull-to-refresh on the performance list by requesting the first 50 rows again with the
 * current period and direction.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;

import com.teldatro.account.R;

class PerformanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final PerformanceFragment owner;
	PerformanceRefreshListener(PerformanceFragment owner){
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		
		String url = "http://www.mobile-api.example/remote/remote!getFundPerformance.action?startIndex=0&sortType="
				+ owner.sortType + "&count=50&sort="+owner.sortOrder;
		// Unlike loadPerformance, only the icon is updated here, not the label, and the task gets
		// the refresh layout instead of setLoading.
		owner.sortIcon.setImageDrawable(owner.getResources().getDrawable("desc".equals(owner.sortOrder) ? R.drawable.icon_sort_desc : R.drawable.icon_sort_asc));
		
		PerformanceDataTask performanceAsyncTask = new PerformanceDataTask(owner);
		performanceAsyncTask.setRefreshLayout(owner.refreshLayout);
		performanceAsyncTask.execute(url);
		
	}

}
