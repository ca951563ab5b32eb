/*
 * Receives the reply of a news request from NewsFragment.loadNews and puts the parsed rows into
 * the list of whichever tab is current when the reply arrives.
 */
package com.teldatro.account.attention;

import android.util.Log;

import com.teldatro.account.util.JsonListParser;

import java.util.List;

//查找所有基金新闻
class NewsDataTask extends com.teldatro.account.task.WebAsyncTask {

	final NewsFragment owner;

	NewsDataTask(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onResult(String result) {
		try {
			if (com.teldatro.account.util.StringUtils.isNotEmpty(result)) {
				List data = JsonListParser.parseList(result);
				// Cleared in place because the tab's adapter holds this same list object; a null
				// or empty parse leaves the tab empty.
				owner.newsLists[owner.currentTab].clear();
				if (data != null && data.size() > 0) {
					for(int i=0; i<data.size(); i++){
						owner.newsLists[owner.currentTab].add(data.get(i));
					}
				}
				owner.adapters[owner.currentTab].notifyDataSetChanged();
			}

		} catch (Exception e) {
			// Parse or view errors are only logged, so the tab keeps whatever state it had
			// reached.
			Log.i(owner.tag, "NewsAsyncTask_access,e.getMessage():" + e.getMessage());
		}
	}
}
