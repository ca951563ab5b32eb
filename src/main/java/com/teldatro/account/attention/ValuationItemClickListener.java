/*
 * Opens fund details for a tapped valuation row by passing its position and valuationList to
 * AttentionFragment.openFundDetail, so positions must match that list's order.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

class ValuationItemClickListener implements AdapterView.OnItemClickListener {
	ValuationItemClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.openFundDetail(position, owner.valuationList);
	}

	final AttentionFragment owner;

}
