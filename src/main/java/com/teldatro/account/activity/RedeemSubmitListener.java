/*
 * Validates the redemption form and submits it. On click it reads shares, date, fee rate and unit
 * value and requires a date. The formatted date is then checked against the stored purchase date,
 * and the remaining fields are checked in order, stopping with a toast at the first failure. A
 * passing form becomes a redeem URL with a full-or-partial flag, sent through RedeemSaveTask with
 * the save button disabled.
 */
package com.teldatro.account.activity;

import android.view.View;
import android.widget.Toast;

import com.teldatro.account.util.DateUtil;
import com.teldatro.account.util.StringUtils;

import java.text.ParseException;

class RedeemSubmitListener implements View.OnClickListener {
	final RedeemFundActivity redeemFundActivity;
	RedeemSubmitListener(RedeemFundActivity context)
	{
		redeemFundActivity = context;
	}

	@Override
	public void onClick(View v) {
		String numText = redeemFundActivity.redeemAmountView.getText()
				.toString();
		String dateStr = redeemFundActivity.redeemDateView.getText().toString();
		String rateStr = redeemFundActivity.redeemRateView.getText().toString();
		String unitPriceStr = redeemFundActivity.unitValueView.getText()
				.toString();
		if (StringUtils.isEmpty(dateStr))
			Toast.makeText(redeemFundActivity, "请选择赎回日期！",
					Toast.LENGTH_LONG).show();
		else if (StringUtils.isEmpty(dateStr))
			Toast.makeText(redeemFundActivity, "请选择赎回日期！",
					Toast.LENGTH_LONG).show();
		else {
			String redeemDate = DateUtil.formatDate(dateStr);
			try {
				// If isAfter(buyDate, redeemDate) is true, the redemption is refused with a toast.
				// A ParseException ends the click silently, with no toast and no request.
				if (DateUtil.isAfter(redeemFundActivity.buyDate, redeemDate)) {
					Toast.makeText(redeemFundActivity,
							"赎回时间不能在购买时间之前，请重新选择！",
							Toast.LENGTH_LONG).show();
					return;
				}
			} catch (ParseException e) {
				return;
			}

			// Order: shares, then fee rate, which may be at most 1, so 1.0 passes and 1.2 fails.
			// Next comes the unit value, which must be non-empty as set by RedeemUnitValueTask,
			// and last a logged-in user id.
			if (StringUtils.isEmpty(numText))
				Toast.makeText(redeemFundActivity, "请填写赎回份额！",
						Toast.LENGTH_LONG).show();
			else if (!StringUtils.isNumber(numText))
				Toast.makeText(redeemFundActivity, "赎回份额请填写数字,最多2位小数！",
						Toast.LENGTH_LONG).show();
			else if (StringUtils.isEmpty(rateStr))
				Toast.makeText(redeemFundActivity, "请填写赎回费率！",
						Toast.LENGTH_LONG).show();
			else if (!StringUtils.isNumber(rateStr))
				Toast.makeText(redeemFundActivity, "赎回费率请填写数字！",
						Toast.LENGTH_LONG).show();
			else if (Float.parseFloat(rateStr) > 1.0D)
				Toast.makeText(redeemFundActivity, "赎回费率为0-1%之间！",
						Toast.LENGTH_LONG).show();
			else if (StringUtils.isEmpty(unitPriceStr))
				Toast.makeText(redeemFundActivity, "赎回日期当日没有净值，请修改！",
						Toast.LENGTH_LONG).show();
			else if ((redeemFundActivity.user == null)
					|| (StringUtils.isEmpty(redeemFundActivity.user.getUserId()))) {
				Toast.makeText(redeemFundActivity, "未登录，请先登录！",
						Toast.LENGTH_LONG).show();
			} else {
				String userId = redeemFundActivity.user.getUserId();
				String holdAmountStr = redeemFundActivity.holdAmountView
						.getText().toString();

				// Requested shares may not exceed the held shares. holdAmountView must hold a
				// number or parseFloat throws.
				if (Float.parseFloat(numText) > Float
						.parseFloat(holdAmountStr)) {
					Toast.makeText(redeemFundActivity, "赎回份额不能大于持有份额！",
							Toast.LENGTH_LONG).show();
				} else {
					// "2": all held shares are redeemed, "1": partial redemption
					String redeemType;
					
					// Compared as doubles: 100.00 against 100 is a full redemption ("2"), while
					// 99.5 against 100 gives "1".
					if (Double.parseDouble(numText) == Double.parseDouble(holdAmountStr)) {
						redeemType = "2";
					} else {
						redeemType = "1";
					}
					String redeemUrl = new StringBuilder(
							"http://api.example/remote/remote!redeem.action?fundCode=")
							.append(redeemFundActivity.fundCode)
							.append("&redeemDate=").append(redeemDate)
							.append("&redeemRate=").append(rateStr)
							.append("&unitPrice=").append(unitPriceStr)
							.append("&shareNum=").append(numText)
							.append("&userId=").append(userId)
							.append("&redeemType=").append(redeemType)
							.toString();
					// The button stays disabled until RedeemSaveTask's onResult or onError,
					// blocking repeat taps while the request runs.
					redeemFundActivity.saveButton.setEnabled(false);

					RedeemSaveTask redeemSaveTask = new RedeemSaveTask(
							redeemFundActivity, redeemFundActivity);
					redeemSaveTask.setLoading(true);
					redeemSaveTask.execute(new String[] { redeemUrl });

				}
			}
		}
	}

}
