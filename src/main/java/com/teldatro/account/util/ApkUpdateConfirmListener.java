/*
 * Positive-button handler for the update dialog built in ApkUpdater.checkVersion; a click starts
 * the download on the updater it was created with.
 */
package com.teldatro.account.util;

import android.content.DialogInterface;

// 确认更新后开始下载
class ApkUpdateConfirmListener implements DialogInterface.OnClickListener {
	final ApkUpdater updater;

	ApkUpdateConfirmListener(ApkUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updater.download();
	}
}
