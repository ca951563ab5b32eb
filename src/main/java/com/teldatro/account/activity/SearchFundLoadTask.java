/*
 * Replaces the search screen's fund list with the parsed reply; on the "attention" screen each row
 * first gets a star drawable id under "attention".
 */
package com.teldatro.account.activity;

import android.content.Context;

import com.teldatro.account.R;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

//加载全部基金，关注类型时标出已关注的基金
class SearchFundLoadTask extends WebAsyncTask {
	final SearchFundActivity activity;

	SearchFundLoadTask(SearchFundActivity activity, Context context) {
		// The context for the base task comes separately from the activity that receives the rows.
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isEmpty(result)) {
			return;
		}
		List funds = JsonListParser.parseList(result);
		if ("attention".equals(activity.type)) {
			// A code with a non-null entry in the stored map gets star_2, every other code star_1.
			Map attentionFundCodeMap = activity.loadLocalData("attentionFundCodeMap");
			for (Object fund : funds) {
				Map row = (Map) fund;
				//已关注显示实心星星
				row.put("attention", attentionFundCodeMap.get(row.get("fund_code")) != null ? R.drawable.star_2
						: R.drawable.star_1);
			}
		}
		activity.fundList.clear();
		activity.fundList.addAll(funds);
		activity.adapter.notifyDataSetChanged();
	}
}
