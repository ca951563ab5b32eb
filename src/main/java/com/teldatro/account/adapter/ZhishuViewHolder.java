/*
 * Caches the four text views of one index row for FundZhishuAdapter, which stores it as the row's
 * tag, and keeps that adapter.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

/**
 * 指数列表项的控件持有者
 */
public final class ZhishuViewHolder {
	public TextView zhishuName;
	public TextView zhishuValue;
	public TextView increaseValue;
	public TextView increaseRate;
	final FundZhishuAdapter adapter;
	
	public ZhishuViewHolder(FundZhishuAdapter fundZhishuAdapter){
		this.adapter = fundZhishuAdapter;
	}
}
