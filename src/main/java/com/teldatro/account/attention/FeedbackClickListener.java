/*
 * Opens the feedback screen when its view is clicked, starting FeedBackActivity from the
 * fragment's host MainActivity.
 */
package com.teldatro.account.attention;

import android.content.Intent;
import android.view.View;

import com.teldatro.account.activity.FeedBackActivity;

class FeedbackClickListener implements View.OnClickListener {

	final FundListFragment fragment;

	FeedbackClickListener(FundListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.hostActivity, FeedBackActivity.class);
		fragment.hostActivity.startActivity(i);
	}

}
