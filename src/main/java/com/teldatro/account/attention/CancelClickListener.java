/*
 * Handles the negative button of the delete confirmation dialog; onClick does nothing, so the
 * dialog just closes.
 */
package com.teldatro.account.attention;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final FundListFragment fragment;

	CancelClickListener(FundListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
