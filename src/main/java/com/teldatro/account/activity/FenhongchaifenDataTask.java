/*
 * Replaces the activity's dividend rows with those parsed from a JSON reply, then redraws the
 * list.
 */
package com.teldatro.account.activity;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.List;

//分红拆分列表，加载、刷新和加载更多都整页替换
class FenhongchaifenDataTask extends WebAsyncTask {
	final FenhongchaifenActivity activity;

	FenhongchaifenDataTask(FenhongchaifenActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			List list = JsonListParser.parseList(result);
			// Load-more restarts at index 0, so each reply holds all rows and replaces them; an
			// empty reply keeps the old ones.
			activity.dividends.clear();
			activity.dividends.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
