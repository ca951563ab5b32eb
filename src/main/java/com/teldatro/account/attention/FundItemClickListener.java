/*
 * Item-click listener that keeps the AttentionFragment it was built for; onItemClick takes no
 * action, so taps on its list do nothing.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

class FundItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

	FundItemClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	final AttentionFragment owner;
}
