/*
 * Fills the fund detail screen from a JSON map reply, one key per text view, then colours the
 * daily change and refreshes the attention state.
 */
package com.teldatro.account.activity;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.Map;

//基金基本信息及最新净值
class FundDetailInfoTask extends WebAsyncTask {
	final FundDetailActivity activity;

	FundDetailInfoTask(FundDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		// An empty reply returns before any view changes, so earlier values stay on screen.
		if (StringUtils.isEmpty(result)) {
			return;
		}
		Map<String, String> fund = JsonListParser.parseMap(result);
		activity.fundNameView.setText(fund.get("fund_name"));
		activity.fundCodeView.setText(fund.get("fund_code"));
		activity.fundTypeView.setText(fund.get("fund_type"));
		activity.foundingTimeView.setText(fund.get("founding_time"));
		activity.companyView.setText(fund.get("company"));
		activity.managerView.setText(fund.get("manager"));
		activity.styleView.setText(fund.get("style"));
		activity.custodianBankView.setText(fund.get("custodian_bank"));
		activity.assetsView.setText(fund.get("assets"));
		activity.purchaseRedeemView.setText(fund.get("purchase_redeem"));
		activity.valueDateView.setText(fund.get("value_date"));
		activity.unitNetValueView.setText(fund.get("unit_net_value"));
		//日涨跌，红涨绿跌
		ColorTextUtils.setRateColor(activity.dailyRiseDropView, fund.get("daily_rise_drop") + "%", activity);
		// The attention state is refreshed only after a non-empty reply has been applied.
		activity.refreshAttentionState();
	}
}
