/*
 * Holds the date, value and type TextViews of one dividend row plus its owning adapter, so a
 * recycled row is rebound without new lookups.
 */
package com.teldatro.account.adapter;

import android.widget.TextView;

public final class DividendViewHolder {
    public TextView date;
    public TextView value;
    public TextView type;
    
    final DividendListAdapter adapter;
    
    public DividendViewHolder(DividendListAdapter adapter) {
        this.adapter = adapter;
    }
}
