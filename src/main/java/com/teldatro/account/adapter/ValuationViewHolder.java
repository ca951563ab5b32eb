/*
 * Caches the five views of one valuation row so FundValuationAdapter looks them up only when a row
 * is first inflated. It also keeps the adapter that created it.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ValuationViewHolder {
	public TextView fundName; // 基金名
	public TextView fundCode; // 基金代码
	public TextView dayValuation; // 日估值
	public TextView dayGrowthRate; // 日估值增长率
	public ImageView gradeIcon; // 星标图标

	final FundValuationAdapter adapter;
	
	public ValuationViewHolder(FundValuationAdapter fundValuationAdapter){
		this.adapter = fundValuationAdapter;
	}
}
