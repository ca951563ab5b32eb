/*
 * Forwards a click on a performance row's attention area to
 * FundPerformanceAdapter.toggleAttention, using the list position captured when the listener was
 * created during that row's bind.
 */
package com.teldatro.account.adapter;

import android.view.View;

class PerformanceAttentionClickListener implements View.OnClickListener {
	final FundPerformanceAdapter adapter;
    private final int position;

    PerformanceAttentionClickListener(FundPerformanceAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	adapter.toggleAttention(position, v);
    }
}
