/*
 * Handles the reply to the value lookup for a redemption date. Status "success" puts unitValue
 * into the unit value view and shows the net view. Status "error" toasts the server message and
 * clears the date. Any other status changes nothing, and parse failures are only logged.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class RedeemUnitValueTask extends WebAsyncTask {
	final RedeemFundActivity redeemFundActivity;

	RedeemUnitValueTask(RedeemFundActivity context, Context c) {
		super(c);
		this.redeemFundActivity = context;
	}

	@Override
	protected void onResult(String result) {
		if (StringUtils.isNotEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				String status = jsonObject.get("status")
						.toString();
				if ("success".equals(status)) {
					String unitValue = jsonObject
							.get("unitValue").toString();
					this.redeemFundActivity.unitValueView
							.setText(unitValue);
					this.redeemFundActivity.netView
							.setVisibility(View.VISIBLE);
				} else if ("error".equals(status)) {
					String message = jsonObject
							.get("message").toString();
					Toast.makeText(this.redeemFundActivity, message,
							Toast.LENGTH_LONG).show();
					this.redeemFundActivity.redeemDateView.setText("");
				}
			} catch (Exception e) {
				Log.i(this.redeemFundActivity.logTag,
						new StringBuilder(
								"GetUnitValueTask_access_Exception").append(
								e.getMessage()).toString());
			}
		} else {
			// An empty reply clears the date too, so RedeemSubmitListener's empty-date check stops
			// submission until another date is picked.
			Toast.makeText(this.redeemFundActivity, "获取不到当日净值",
					Toast.LENGTH_SHORT).show();
			this.redeemFundActivity.redeemDateView.setText("");
		}
	}
}
