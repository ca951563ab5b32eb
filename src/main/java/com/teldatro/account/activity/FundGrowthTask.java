package com.teldatro.account.activity;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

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
			activity.performanceList.clear();
			activity.performanceList.addAll(JsonListParser.parseList(result));
			activity.performanceAdapter.notifyDataSetChanged();
		}
	}
}
