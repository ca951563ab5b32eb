/*
 * Handles a purchase date picked in the date dialog. The date is turned into a year-month-day
 * string, and weekend or unparsable dates are rejected with a long toast. An accepted date is
 * written to the activity's date field, and a MaintainUnitValueTask is then started to fetch the
 * value for that fund and date.
 */
package com.teldatro.account.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.teldatro.account.util.DateUtil;

import java.text.ParseException;

class MaintainDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MaintainFundActivity maintainFundActivity;

	MaintainDateSetListener(MaintainFundActivity context) {
		maintainFundActivity = context;
	}

	@Override
	public void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based, hence the +1, so monthOfYear 0 becomes 1. Parts are
		// not zero-padded.
		String sourceDate = new StringBuilder(String.valueOf(year))
				.append("-").append(monthOfYear + 1).append("-")
				.append(dayOfMonth).toString();

		try {
			if (DateUtil.isWeekend(sourceDate)) {
				Toast.makeText(maintainFundActivity,
						"周六或周日基金无净值，可选择下一个交易日的日期。", Toast.LENGTH_LONG)
						.show();
				return;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			Toast.makeText(maintainFundActivity, "日期格式不正确",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The date field is filled before the lookup. The lookup task clears it again if the
		// server returns an error or an empty reply.
		maintainFundActivity.buyDateEdit.setText(sourceDate);
		String formattedDate = DateUtil.formatDate(sourceDate);
		final String url = new StringBuilder(
				"http://api.example/remote/remote!getEquity.action?fundCode=")
				.append(maintainFundActivity.fundCode).append("&buyDate=")
				.append(formattedDate).toString();

		MaintainUnitValueTask maintainUnitValueTask = new MaintainUnitValueTask(
				maintainFundActivity, maintainFundActivity);
		maintainUnitValueTask.setLoading(true);
		maintainUnitValueTask.execute(new String[] { url });

	}
}
