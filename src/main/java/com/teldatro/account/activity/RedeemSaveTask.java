/*
 * Handles the reply to a redemption request. A non-empty reply is parsed as JSON: status SUCCESS
 * shows a toast and calls finishAndNotify, and any other status reads and toasts the server's
 * message. An empty reply gives a failure toast and parse errors are only logged. Both onResult
 * and onError re-enable the save button that RedeemSubmitListener disabled.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class RedeemSaveTask extends WebAsyncTask {
	final RedeemFundActivity redeemFundActivity;

	RedeemSaveTask(RedeemFundActivity context, Context c) {
		super(c);
		this.redeemFundActivity = context;
	}

	@Override
	public void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				String status = jsonObject.get("status").toString();
				if ("SUCCESS".equals(status)) {
					Toast.makeText(this.redeemFundActivity, "保存成功",
							Toast.LENGTH_SHORT).show();
					this.redeemFundActivity.finishAndNotify();
				} else {
					String message = jsonObject
							.get("message").toString();
					Toast.makeText(this.redeemFundActivity, message,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(this.redeemFundActivity.logTag, "");
			}
		} else {
			Toast.makeText(this.redeemFundActivity, "保存失败",
					Toast.LENGTH_SHORT).show();
		}
		this.redeemFundActivity.saveButton.setEnabled(true);
	}

	@Override
	public void onError(String result) {
		this.redeemFundActivity.saveButton.setEnabled(true);
	}
}
