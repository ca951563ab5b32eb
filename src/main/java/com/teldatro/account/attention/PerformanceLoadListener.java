/*
 * Handles load-more on the performance list by re-requesting it from index 0 with 50 more rows
 * than it now holds.
 */
package com.teldatro.account.attention;

import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.widget.OnLoadListener;

class PerformanceLoadListener implements OnLoadListener {
	final PerformanceFragment owner;
	PerformanceLoadListener(PerformanceFragment owner){
		this.owner = owner;
	}

	@Override
	public void onLoad() {
		// Under 50 rows means the last reply was not full, so a toast says there is no more data;
		// otherwise 50 rows give a count of 100, and PerformanceMoreDataTask replaces the list
		// with the longer reply.
		if(owner.adapter.getCount() < 50){
			Toast.makeText(owner.activity, "无更多数据", Toast.LENGTH_SHORT).show();
		}else{
			int pageCount=owner.dataList.size() + 50;
			
			String url = "http://www.mobile-api.example/remote/remote!getFundPerformance.action?startIndex=0&sortType="
					+ owner.sortType + "&count="+pageCount+"&sort="+owner.sortOrder;
			owner.sortIcon.setImageDrawable(owner.getResources().getDrawable("desc".equals(owner.sortOrder) ? R.drawable.icon_sort_desc : R.drawable.icon_sort_asc));
			
			PerformanceMoreDataTask moreDataTask = new PerformanceMoreDataTask(owner);
			moreDataTask.setLoadingLayout(owner.refreshLayout);
			moreDataTask.execute(url);
		}
		
	}

}
