/*
 * Opens the activity's thank-you page when the reply's JSON status is "SUCCESS"; any other status,
 * even a missing one, shows a failure toast.
 */
package com.teldatro.account.activity;

import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;

//发送意见反馈，成功后显示感谢页面
class FeedBackTask extends WebAsyncTask {
	final FeedBackActivity activity;

	FeedBackTask(FeedBackActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		if ("SUCCESS".equals(JsonListParser.parseMap(result).get("status"))) {
			activity.openTipPage();
		} else {
			Toast.makeText(activity, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}
}
