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
	public void onResult(String paramString) {
		if (StringUtils.isNotEmpty(paramString)) {
			try {
				JSONObject localJSONObject = new JSONObject(
						paramString);
				String status = localJSONObject.get("status").toString();
				if ("SUCCESS".equals(status)) {
					Toast.makeText(this.redeemFundActivity, "保存成功",
							Toast.LENGTH_SHORT).show();
					this.redeemFundActivity.finishAndNotify();
				} else {
					String message = localJSONObject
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
	public void onError(String paramString) {
		this.redeemFundActivity.saveButton.setEnabled(true);
	}
}
