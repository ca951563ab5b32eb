/*
 * Keeps the date, current net value and daily change TextViews of one history row, with the
 * adapter that created it, for rebinding recycled views.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

public final class HistoryNetValueViewHolder {
    public TextView date;
    public TextView currentNetValue;
    public TextView dailyRiseDrop;
    
    final HistoryNetValueAdapter adapter;
    
    public HistoryNetValueViewHolder(HistoryNetValueAdapter adapter) {
        this.adapter = adapter;
    }
}
