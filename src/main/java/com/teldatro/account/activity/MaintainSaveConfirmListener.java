/*
 * Positive-button handler of the save confirmation dialog. It starts a MaintainSaveTask with
 * loading shown and sends the saveUrl that MaintainSaveClickListener stored on the activity before
 * opening the dialog.
 */
package com.teldatro.account.activity;

import android.content.DialogInterface;

class MaintainSaveConfirmListener implements
		DialogInterface.OnClickListener {

	final MaintainSaveClickListener saveClickListener;

	MaintainSaveConfirmListener(MaintainSaveClickListener context) {
		saveClickListener = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MaintainSaveTask maintainSaveTask = new MaintainSaveTask(
				saveClickListener.maintainFundActivity,
				saveClickListener.maintainFundActivity);
		maintainSaveTask.setLoading(true);
		maintainSaveTask.execute(new String[] { saveClickListener.maintainFundActivity.saveUrl });
	}

}
