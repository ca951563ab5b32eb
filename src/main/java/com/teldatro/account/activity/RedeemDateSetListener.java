/*
 * Handles a redemption date picked in RedeemFundActivity. The date becomes a year-month-day
 * string, and weekend or unparsable dates are rejected with a long toast. An accepted date is
 * shown in the date view before a RedeemUnitValueTask fetches the fund's value for it.
 */
package com.teldatro.account.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.teldatro.account.util.DateUtil;

import java.text.ParseException;

class RedeemDateSetListener implements DatePickerDialog.OnDateSetListener {
	final RedeemFundActivity redeemFundActivity;

	RedeemDateSetListener(RedeemFundActivity context) {
		redeemFundActivity = context;
	}

	@Override
	public void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, hence the +1. Day and month are not zero-padded.
		String sourceDate = new StringBuilder(String.valueOf(year))
				.append("-").append(monthOfYear + 1).append("-")
				.append(dayOfMonth).toString();

		try {
			if (DateUtil.isWeekend(sourceDate)) {
				Toast.makeText(redeemFundActivity,
						"周六或周日基金无净值，可选择下一个交易日的日期。", Toast.LENGTH_LONG)
						.show();
				return;
			}

		} catch (ParseException e) {
			Toast.makeText(redeemFundActivity, "日期格式不正确", Toast.LENGTH_LONG).show();
			return;
		}
		redeemFundActivity.redeemDateView.setText(sourceDate);
		String formattedDate = DateUtil.formatDate(sourceDate);
		// Uses the same getEquity lookup as purchases, so the redemption date is sent under the
		// buyDate parameter.
		String url = new StringBuilder(
				"http://api.example/remote/remote!getEquity.action?fundCode=")
				.append(redeemFundActivity.fundCode).append("&buyDate=")
				.append(formattedDate).toString();
		RedeemUnitValueTask redeemUnitValueTask = new RedeemUnitValueTask(
				redeemFundActivity, redeemFundActivity);
		redeemUnitValueTask.setLoading(true);
		redeemUnitValueTask.execute(new String[] { url });

	}

}
