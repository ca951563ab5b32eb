/*
 * Replaces the activity's holdings rows with those parsed from a JSON reply, then redraws the
 * list.
 */
package com.teldatro.account.activity;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.List;

//持仓股票列表，加载、刷新和加载更多都整页替换
class ChicanggupiaoDataTask extends WebAsyncTask {
	final ChicanggupiaoActivity activity;

	ChicanggupiaoDataTask(ChicanggupiaoActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			List list = JsonListParser.parseList(result);
			// Load-more restarts at index 0, so each reply holds all rows and replaces them; an
			// empty reply keeps the old ones.
			activity.holdings.clear();
			activity.holdings.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
