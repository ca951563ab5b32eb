/*
 * Passes a non-empty server reply unchanged to NewsDetailActivity.showNewsDetail. An empty reply
 * is ignored.
 */
package com.teldatro.account.activity;

import android.content.Context;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

class NewsDetailTask extends WebAsyncTask {
	final NewsDetailActivity newsDetailActivity;

	NewsDetailTask(NewsDetailActivity context, Context c) {
		super(c);
		this.newsDetailActivity = context;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result))
			this.newsDetailActivity.showNewsDetail(result);
	}

}
