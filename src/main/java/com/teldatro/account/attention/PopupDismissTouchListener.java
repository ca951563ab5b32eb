/*
 * Closes the sort popup on any touch of the view it is attached to and clears the reference, so
 * SortPopupClickListener takes its show branch next time; returning false lets the touch continue
 * to other handlers.
 */
package com.teldatro.account.attention;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	PopupDismissTouchListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			owner.popupWindow = null;
		}
		return false;
	}

	final AttentionFragment owner;
}
