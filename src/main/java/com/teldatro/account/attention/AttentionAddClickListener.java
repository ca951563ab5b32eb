/*
 * Opens the fund search screen from the attention page, tagging the intent with type "attention"
 * so the search screen can tell this launch apart from the "index" launch in IndexClickListener.
 */
package com.teldatro.account.attention;

import android.content.Intent;
import android.view.View;

import com.teldatro.account.activity.SearchFundActivity;

class AttentionAddClickListener implements View.OnClickListener {
	AttentionAddClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, SearchFundActivity.class);
		intent.putExtra("type", "attention");
		owner.activity.startActivity(intent);
	}

	final AttentionFragment owner;
}
