/*
 * Handles the reply to the value lookup for a purchase date. Status "success" shows unitValue,
 * makes the net value label visible and recalculates shares. Status "error" toasts the server
 * message and clears the date. Other statuses change nothing, and parse failures are only logged.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class MaintainUnitValueTask extends WebAsyncTask {
	final MaintainFundActivity maintainFundActivity;

	MaintainUnitValueTask(MaintainFundActivity context, Context c) {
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
				// The status strings here are lower case, unlike the SUCCESS that the save tasks
				// compare against.
				if ("success".equals(status)) {
					String unitValue = jsonObject
							.get("unitValue").toString();
					this.maintainFundActivity.unitValueText
							.setText(unitValue);
					this.maintainFundActivity.netValueText
							.setVisibility(View.VISIBLE);
					this.maintainFundActivity.calcShares();
				} else if ("error".equals(status)) {
					String message = jsonObject
							.get("message").toString();
					Toast.makeText(this.maintainFundActivity, message,
							Toast.LENGTH_LONG).show();
					this.maintainFundActivity.buyDateEdit.setText("");
				}
			} catch (Exception e) {
				Log.i(this.maintainFundActivity.logTag,
						new StringBuilder("GetUnitValueTask_access_Exception")
								.append(e.getMessage()).toString());
			}
		} else {
			// An empty reply also clears the chosen date, so the form is not left with a date that
			// has no value.
			Toast.makeText(this.maintainFundActivity, "获取不到当日净值",
					Toast.LENGTH_SHORT).show();
			this.maintainFundActivity.buyDateEdit.setText("");
		}
	}
}
