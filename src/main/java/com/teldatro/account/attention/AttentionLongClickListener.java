/*
 * Asks the user to confirm removing a fund from the followed list after a long press, handing the
 * pressed row position to RemoveAttentionListener, which removes it only on the positive button.
 */
package com.teldatro.account.attention;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AttentionLongClickListener implements AdapterView.OnItemLongClickListener {
	AttentionLongClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
				.setTitle("取消关注提示框").setMessage("是否取消关注？").setPositiveButton(
						"是", new RemoveAttentionListener(this, position))
				.setNegativeButton("否", null);
		builder.show();
		// Returning true consumes the long press, so the list does not also deliver an ordinary
		// item click for the same touch.
		return true;
	}

	final AttentionFragment owner;

}
