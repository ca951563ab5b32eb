/*
 * Switches the attention page among its three tabs by passing the key "net", "valuation" or
 * "zhishu" to AttentionFragment.switchTab; other ids are ignored.
 */
package com.teldatro.account.attention;

import android.view.View;

import com.teldatro.account.R;

/**
 * TAB按钮点击监听器
 */
class TabClickListener implements View.OnClickListener {
	TabClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_net_tab:
			owner.switchTab("net");
			break;
		case R.id.button_valuation_tab:
			owner.switchTab("valuation");
			break;
		case R.id.button_zhishu_tab:
			owner.switchTab("zhishu");
			break;
		}
	}

	final AttentionFragment owner;
}
