/*
 * Holds the name and code TextViews and the attention ImageView of one search row, with the
 * adapter that made it, so recycled rows skip view lookups.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchFundViewHolder {
    public TextView fundName;
    public TextView fundCode;
    public ImageView attentionImage;
    
    final SearchFundAdapter adapter;
    
    public SearchFundViewHolder(SearchFundAdapter adapter) {
        this.adapter = adapter;
    }
}
