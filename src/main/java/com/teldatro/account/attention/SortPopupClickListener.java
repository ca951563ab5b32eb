/*
 * Toggles the sort popup from its trigger view: a showing popup is dismissed; otherwise
 * showSortMenu must leave popupWindow set, because it is then shown directly below the view with
 * no offset.
 */
package com.teldatro.account.attention;

import android.view.View;

class SortPopupClickListener implements View.OnClickListener {
	SortPopupClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
		} else {
			owner.showSortMenu();
			owner.popupWindow.showAsDropDown(view, 0, 0);
		}
	}

	final AttentionFragment owner;
}
