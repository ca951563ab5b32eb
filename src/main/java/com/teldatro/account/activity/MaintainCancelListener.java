/*
 * Negative-button handler for the save confirmation dialog. A click only lets the dialog close, so
 * no save request is sent.
 */
package com.teldatro.account.activity;

import android.content.DialogInterface;

class MaintainCancelListener implements
		DialogInterface.OnClickListener {

	final MaintainSaveClickListener saveClickListener;
	MaintainCancelListener(MaintainSaveClickListener context)
	{
		saveClickListener = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
