/*
 * Validates the feedback text and sends it, with the contact field, to the server through
 * FeedBackTask.
 */
package com.teldatro.account.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.teldatro.account.util.StringUtils;

//提交意见反馈
class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String advise = activity.adviseEdit.getText().toString();
		// Empty advice stops here with a toast and focus back on the field; the contact may be
		// empty and is still sent.
		if (StringUtils.isEmpty(advise)) {
			Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
			activity.adviseEdit.requestFocus();
			return;
		}
		// Uri.encode keeps spaces, Chinese text and & inside the parameter values.
		String url = "http://www.server.example/remote/remote!saveFeedback.action?advise=" + Uri.encode(advise)
				+ "&contact=" + Uri.encode(activity.contactEdit.getText().toString());
		FeedBackTask task = new FeedBackTask(activity);
		task.setLoading(true);
		task.execute(url);
	}
}
