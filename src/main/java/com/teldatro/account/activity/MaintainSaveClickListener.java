/*
 * Validates the purchase form and sends it to the server. On click it reads amount, date, shares
 * and fee rate, then stops with a toast at the first failing check. A passing form becomes either
 * a saveFund or an updateFund URL, chosen by the intent's "type" extra, and that URL is stored in
 * the activity's saveUrl. With a date, the save runs at once; with none, a confirmation dialog
 * appears whose confirm button sends the same stored URL.
 */
package com.teldatro.account.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.util.DateUtil;
import com.teldatro.account.util.StringUtils;

class MaintainSaveClickListener implements View.OnClickListener {

	final MaintainFundActivity maintainFundActivity;

	MaintainSaveClickListener(MaintainFundActivity context) {
		maintainFundActivity = context;
	}

	@Override
	public void onClick(View v) {
		String buyMoney = maintainFundActivity.buyMoneyEdit.getText()
				.toString();
		String buyDate = maintainFundActivity.buyDateEdit.getText().toString();
		String shareNum = maintainFundActivity.shareEdit.getText().toString();
		String buyRate = maintainFundActivity.buyRateEdit.getText().toString();
		// Checks run in a fixed order: amount, fee rate, then shares. Only the first failure is
		// reported. The fee rate is accepted up to 1.5, so 1.5 passes and 1.6 is refused.
		if (StringUtils.isEmpty(buyMoney))
			Toast.makeText(maintainFundActivity, "请输入购买金额！",
					Toast.LENGTH_LONG).show();
		else if (!StringUtils.isNumber(buyMoney))
			Toast.makeText(maintainFundActivity, "购买金额请填写数字,最多2位小数！",
					Toast.LENGTH_LONG).show();
		else if (StringUtils.isEmpty(buyRate))
			Toast.makeText(maintainFundActivity, "请输入手续费率！",
					Toast.LENGTH_LONG).show();
		else if (!StringUtils.isNumber(buyRate))
			Toast.makeText(maintainFundActivity, "手续费率请填写数字！",
					Toast.LENGTH_LONG).show();
		else if (Float.parseFloat(buyRate) > 1.5D)
			Toast.makeText(maintainFundActivity, "手续费率为0-1.5%之间！",
					Toast.LENGTH_LONG).show();
		else if (StringUtils.isEmpty(shareNum))
			Toast.makeText(maintainFundActivity, "请输入基金份额！",
					Toast.LENGTH_LONG).show();
		else if (!StringUtils.isNumber(shareNum))
			Toast.makeText(maintainFundActivity, "基金份额请填写数字,最多2位小数！",
					Toast.LENGTH_LONG).show();
		else {

			// "2": dividends reinvested, "1": paid out in cash
			String strFenhongMode;
			// Only the reinvestment radio button gives "2". Any other state, including nothing
			// checked, gives "1".
			if (maintainFundActivity.dividendModeGroup
					.getCheckedRadioButtonId() == R.id.RadioButton_dividend_reinvestment) {
				strFenhongMode = "2";
			} else {
				strFenhongMode = "1";
			}
			String formattedDate = DateUtil.formatDate(buyDate);
			// Joining with an empty string turns a missing extra into the text "null". Anything
			// other than "add" takes the update branch.
			String type = ""
					+ maintainFundActivity.getIntent().getExtras().get("type");

			if ("add".equals(type)) {
				// Adding sends the user id, while editing sends detailId instead. The other
				// parameters are the same in both URLs.
				maintainFundActivity.saveUrl = new StringBuilder(
						"http://api.example/remote/remote!saveFund.action?userId=")
						.append(maintainFundActivity.user.getUserId())
						.append("&fundCode=")
						.append(maintainFundActivity.fundCode)
						.append("&buyMoney=").append(buyMoney)
						.append("&buyDate=").append(formattedDate).append("&buyRate=")
						.append(buyRate).append("&fenhongMode=")
						.append(strFenhongMode).append("&shareNum=")
						.append(shareNum).toString();
			} else {
				maintainFundActivity.saveUrl = new StringBuilder(
						"http://api.example/remote/remote!updateFund.action?detailId=")
						.append(maintainFundActivity.detailId)
						.append("&fundCode=")
						.append(maintainFundActivity.fundCode)
						.append("&buyMoney=").append(buyMoney)
						.append("&buyDate=").append(formattedDate).append("&buyRate=")
						.append(buyRate).append("&fenhongMode=")
						.append(strFenhongMode).append("&shareNum=")
						.append(shareNum).toString();
			}
			// An empty formatted date goes to the confirmation dialog instead. saveUrl is kept on
			// the activity so MaintainSaveConfirmListener can send it later. The button disabled
			// here is re-enabled by MaintainSaveTask in both onResult and onError.
			if (StringUtils.isNotEmpty(formattedDate)) {
				maintainFundActivity.saveButton.setEnabled(false);
				MaintainSaveTask maintainSaveTask = new MaintainSaveTask(
						maintainFundActivity, maintainFundActivity);
				maintainSaveTask.setLoading(true);
				maintainSaveTask.execute(new String[] { maintainFundActivity.saveUrl });
			} else {
				new AlertDialog.Builder(maintainFundActivity)
						.setTitle("成交日期未选择，默认为基金成立日期，确认保存？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确认",
								new MaintainSaveConfirmListener(
										MaintainSaveClickListener.this))
						.setNegativeButton("取消",
								new MaintainCancelListener(
										MaintainSaveClickListener.this))
						.show();
			}
		}
	}

}
