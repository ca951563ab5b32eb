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
	public void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		String sourceDate = new StringBuilder(String.valueOf(paramInt1))
				.append("-").append(paramInt2 + 1).append("-")
				.append(paramInt3).toString();

		try {
			if (DateUtil.isWeekend(sourceDate)) {
				Toast.makeText(redeemFundActivity,
						"周六或周日基金无净值，可选择下一个交易日的日期。", Toast.LENGTH_LONG)
						.show();
				return;
			}

		} catch (ParseException e1) {
			Toast.makeText(redeemFundActivity, "日期格式不正确", Toast.LENGTH_LONG).show();
			return;
		}
		redeemFundActivity.redeemDateView.setText(sourceDate);
		String str2 = DateUtil.formatDate(sourceDate);
		String url = new StringBuilder(
				"http://api.example/remote/remote!getEquity.action?fundCode=")
				.append(redeemFundActivity.fundCode).append("&buyDate=")
				.append(str2).toString();
		RedeemUnitValueTask redeemUnitValueTask = new RedeemUnitValueTask(
				redeemFundActivity, redeemFundActivity);
		redeemUnitValueTask.setLoading(true);
		redeemUnitValueTask.execute(new String[] { url });

	}

}
