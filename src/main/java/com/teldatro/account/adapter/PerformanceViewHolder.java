/*
 * Caches the views of one performance row, including the attention area that receives clicks and
 * the ImageView showing its star drawable, plus the owning adapter, so a recycled row is rebound
 * without new findViewById lookups.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PerformanceViewHolder {
    public TextView fundName;
    public TextView fundCode;
    public TextView unitValue;
    //净值日期
    public TextView valueDate;
    public TextView growth;
    public ImageView gradeImage;
    public RelativeLayout attentionLayout;
    public ImageView attentionImage;
    //收益率排名
    public TextView sortNum;
    
    final FundPerformanceAdapter adapter;
    
    public PerformanceViewHolder(FundPerformanceAdapter adapter) {
        this.adapter = adapter;
    }
}
