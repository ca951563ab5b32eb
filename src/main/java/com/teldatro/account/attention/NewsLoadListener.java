/*
 * Handles load-more on one news tab by asking NewsFragment to re-fetch that tab with one more
 * page.
 */
package com.teldatro.account.attention;

import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.widget.OnLoadListener;

class NewsLoadListener implements OnLoadListener {
	final NewsFragment owner;
	private final int position;

	NewsLoadListener(NewsFragment owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoad() {
		Log.i(owner.tag, "onLoad"+position);
		
		// Fewer rows than one page means the last reply was short, so a toast says there is no
		// more data; otherwise 30 rows shown give a new count of 60, still from index 0.
		if(owner.adapters[position].getCount() < owner.pageSize){
			Toast.makeText(owner.activity, "无更多数据", Toast.LENGTH_SHORT).show();
		}else{
			int pageCount=owner.adapters[position].getCount() + owner.pageSize;
			owner.loadNews(position, pageCount,"upLoading");
		}
		
	}

}
