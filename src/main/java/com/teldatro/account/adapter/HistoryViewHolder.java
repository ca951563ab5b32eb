/*
 * Holds one history row's ten text views, filled in by the creator after construction, plus the
 * FundHistoryAdapter given to the constructor, the only final field.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

/**
 * 基金交易记录一行的控件，各类记录只用到其中一部分
 */
public final class HistoryViewHolder {
	public TextView operationType;
	public TextView operationDate;
	public TextView buyMoney;
	public TextView dividendType;
	public TextView shareOfProduction;
	public TextView sameDayUnitNet;
	public TextView poundage;
	public TextView redeemMoney;
	public TextView redeemAmount;
	public TextView redeemRate;

	final FundHistoryAdapter adapter;

	public HistoryViewHolder(FundHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
