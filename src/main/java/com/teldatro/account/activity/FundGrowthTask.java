/*
 * Replaces the fund detail screen's performance rows with the list parsed from a JSON reply and
 * redraws them; an empty reply leaves the current rows in place.
 */
package com.teldatro.account.activity;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.List;

//基金各周期的业绩表现
class FundGrowthTask extends WebAsyncTask {
	final FundDetailActivity activity;

	FundGrowthTask(FundDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			List list = JsonListParser.parseList(result);
			activity.performanceList.clear();
			activity.performanceList.addAll(list);
			activity.performanceAdapter.notifyDataSetChanged();
		}
	}
}
