/*
 * Opens fund details for a tapped row of the net-value list by passing its position and netList to
 * AttentionFragment.openFundDetail.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

class NetItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.openFundDetail(position, owner.netList);
	}

	NetItemClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	final AttentionFragment owner;
}
