package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

class ValuationItemClickListener implements AdapterView.OnItemClickListener {
	ValuationItemClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		owner.openFundDetail(arg2, owner.valuationList);
	}

	final AttentionFragment owner;

}
