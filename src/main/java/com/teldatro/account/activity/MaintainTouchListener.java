/*
 * Shows the activity's date dialog for every touch event on the attached view, both down and up.
 * It returns false so the view still handles the touch.
 */
package com.teldatro.account.activity;

import android.view.MotionEvent;
import android.view.View;

class MaintainTouchListener implements View.OnTouchListener {
	final MaintainFundActivity maintainFundActivity;

	MaintainTouchListener(MaintainFundActivity context) {
		this.maintainFundActivity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.maintainFundActivity.dateDialog.show();
		return false;
	}

}
