/*
 * One listener serves four views on the fund detail screen and picks the activity method by the
 * clicked view's id.
 */
package com.teldatro.account.activity;

import android.view.View;

import com.teldatro.account.R;

//基金详细页面的按钮：历史净值、分红拆分、持仓股票、关注
class FundDetailClickListener implements View.OnClickListener {
	final FundDetailActivity activity;

	FundDetailClickListener(FundDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An id outside these four cases matches nothing, and the click is ignored.
		switch (v.getId()) {
		case R.id.Button_history_net_value:
			activity.openHistoryNetValue();
			break;
		case R.id.Button_fenhongchaifen:
			activity.openDividends();
			break;
		case R.id.Button_chicanggupiao:
			activity.openHoldings();
			break;
		case R.id.RelativeLayout_attention:
			activity.toggleAttention();
			break;
		}
	}
}
