/*
 * Closes the sort popup when its content is touched.
 */
package com.teldatro.account.attention;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener {

	final PerformanceFragment owner;

	PopupOutsideTouchListener(PerformanceFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.popupWindow != null
				&& owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			// Nulling the field makes the next toggle build a fresh window; returning false does
			// not consume the touch.
			owner.popupWindow = null;
		}
		return false;
	}

}
