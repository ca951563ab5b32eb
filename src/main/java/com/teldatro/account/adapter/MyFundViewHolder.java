/*
 * Holds one fund book row's eight text views, set by the creator after construction, plus the
 * FundListAdapter given to the constructor.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

/**
 * 基金账本一行的控件
 */
public final class MyFundViewHolder {
	public TextView fundName;
	public TextView fundCode;
	public TextView unitNet;
	public TextView dailyRiseDrop;
	public TextView returnRate;
	public TextView marketCost;
	public TextView returnValue;
	public TextView fundDate;

	final FundListAdapter adapter;

	public MyFundViewHolder(FundListAdapter adapter) {
		this.adapter = adapter;
	}
}
