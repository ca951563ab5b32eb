/*
 * Processes the server's reply to a fund save or update. A non-empty reply is parsed as JSON:
 * status SUCCESS shows a toast and calls finishAndRefresh, and any other status toasts the
 * server's message. An empty reply shows a failure toast and clears the date field. Both onResult
 * and onError re-enable the save button.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class MaintainSaveTask extends WebAsyncTask {

	final MaintainFundActivity maintainFundActivity;

	MaintainSaveTask(MaintainFundActivity context, Context c) {
		super(c);
		this.maintainFundActivity = context;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				String status = jsonObject.get("status")
						.toString();
				// The reply must carry both status and message, since message is read before
				// status is compared. A missing key makes get throw, and the catch only logs.
				String message = jsonObject.get(
						"message").toString();
				if ("SUCCESS".equals(status)) {
					Toast.makeText(this.maintainFundActivity, "保存成功",
							Toast.LENGTH_SHORT).show();
					this.maintainFundActivity.finishAndRefresh();

				} else {
					Toast.makeText(this.maintainFundActivity, message,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(this.maintainFundActivity.logTag, "");
			}
		} else {
			Toast.makeText(this.maintainFundActivity, "保存失败",
					Toast.LENGTH_SHORT).show();
			this.maintainFundActivity.buyDateEdit.setText("");
		}
		this.maintainFundActivity.saveButton.setEnabled(true);
	}

	@Override
	public void onError(String result) {
		this.maintainFundActivity.saveButton.setEnabled(true);
	}

}
