/*
 * Caches the three row TextViews found once at inflation, so recycled rows skip findViewById, and
 * keeps the adapter that built it.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

public final class HoldingStockViewHolder {
    public TextView stockName;
    public TextView proportion;
    public TextView sortNum;
    final HoldingStockAdapter adapter;
    
    public HoldingStockViewHolder(HoldingStockAdapter adapter) {
        this.adapter = adapter;
    }
}
