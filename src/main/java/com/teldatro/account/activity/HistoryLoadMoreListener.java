/*
 * Handles the list's load-more event: with at least 50 rows shown it re-requests the history from
 * index 0 with 50 more rows than are currently held; with fewer it only shows a no-more-data
 * toast.
 */
package com.teldatro.account.activity;

import android.widget.Toast;

import com.teldatro.account.widget.OnLoadListener;

class HistoryLoadMoreListener implements OnLoadListener {
   final HistoryNetValueActivity activity; 
	private final String fundCode;

	HistoryLoadMoreListener(HistoryNetValueActivity activity, String fundCode){
	   this.activity = activity; 
	   this.fundCode = fundCode;
	}

	@Override
	public void onLoad() {
		if(activity.adapter.getCount()<50){
			Toast.makeText(activity, "无更多数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, 50 held rows give count=100.
		final String url = "http://www.navdata.example/remote/remote!getFundHistoryNet.action?startIndex=0&count="
				+ (activity.netValues.size() + 50) + "&fundCode=" + fundCode;
		GetMoreHistoryNetValueDataTask dataTask = new GetMoreHistoryNetValueDataTask(
				activity);
		dataTask.setLoadingLayout(activity.refreshLayout);
		dataTask.execute(new String[]{url});
	}
	
}
