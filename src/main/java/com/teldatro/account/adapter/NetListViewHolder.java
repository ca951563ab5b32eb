/*
 * Caches the name, code, unit net, daily change and value date TextViews and the grade ImageView
 * of one net value row, with its adapter, so getView can rebind a recycled row directly.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NetListViewHolder {
    public TextView fundName;
    public TextView fundCode;
    public TextView unitNet;
    public TextView dailyRiseDrop;
    public ImageView gradeImage;
	public TextView valueDate;
    
    final FundNetAdapter adapter;
    
    public NetListViewHolder(FundNetAdapter adapter) {
        this.adapter = adapter;
    }
}
