package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

class NetItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		owner.openFundDetail(arg2, owner.netList);
	}

	NetItemClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	final AttentionFragment owner;
}
