/*
 * Shows the activity's date picker dialog for every touch event on the attached view. It returns
 * false so the view still handles the touch itself.
 */
package com.teldatro.account.activity;

import android.view.MotionEvent;
import android.view.View;

class RedeemTouchListener implements View.OnTouchListener {
	final RedeemFundActivity redeemFundActivity;

	RedeemTouchListener(RedeemFundActivity context) {
		redeemFundActivity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		redeemFundActivity.datePicker.show();
		return false;
	}

}
