/*
 * Handles the server's reply to an update check. A non-empty reply is parsed as JSON, and its
 * version_code, download_url and apkname fields go to a new ApkUpdater, whose checkVersion
 * receives the prompt flag given at construction. Any parse or lookup failure is caught and only
 * logged.
 */
package com.teldatro.account.activity;

import android.util.Log;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.ApkUpdater;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class CheckUpdateTask extends WebAsyncTask {
	final MainActivity mainActivity;
	/**
	 * Passed unchanged to ApkUpdater.checkVersion. The constructor always overwrites the default
	 * of true.
	 */
	boolean promptBeforeInstall = true;

	CheckUpdateTask(MainActivity context, boolean promptBeforeInstall) {
		super();
		this.mainActivity = context;
		this.promptBeforeInstall = promptBeforeInstall;
	}

	@Override
	protected void onResult(String result) {
		try {
			if (StringUtils.isNotEmpty(result)) {
				JSONObject jsonObject = new JSONObject(result);
				// version_code must parse as an int. A non-numeric value throws
				// NumberFormatException, which ends in the catch with no version check.
				int newVersionCode = Integer.parseInt(jsonObject.get(
						"version_code").toString());
				String downloadUrl = jsonObject.get("download_url")
						.toString();
				String apkName = jsonObject.get("apkname").toString();
				ApkUpdater apkUpdater = new ApkUpdater(mainActivity,
						newVersionCode, downloadUrl, apkName);
				apkUpdater.checkVersion(promptBeforeInstall);
			}
		} catch (Exception e) {
			Log.i(mainActivity.logTag,
					new StringBuilder("LoginTask_access").append(
							e.getMessage()).toString());
		}
	}
}
