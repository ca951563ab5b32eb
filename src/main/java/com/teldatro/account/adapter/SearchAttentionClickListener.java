/*
 * Passes a click on a search row's attention icon to AttentionFundAdapter.toggleAttention, with
 * the position fixed when that row was bound.
 */
package com.teldatro.account.adapter;

import android.view.View;

class SearchAttentionClickListener implements View.OnClickListener {
	final AttentionFundAdapter adapter;
    private final int position;

    SearchAttentionClickListener(AttentionFundAdapter adapter, int pos) {
    	this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
    	adapter.toggleAttention(position, v);
    }
}
