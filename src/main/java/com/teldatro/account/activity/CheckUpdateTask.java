package com.teldatro.account.activity;

import android.util.Log;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.ApkUpdater;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class CheckUpdateTask extends WebAsyncTask {
	final MainActivity mainActivity;
	boolean promptBeforeInstall = true;

	CheckUpdateTask(MainActivity context, boolean paramBoolean) {
		super();
		this.mainActivity = context;
		this.promptBeforeInstall = paramBoolean;
	}

	@Override
	protected void onResult(String paramString) {
		try {
			if (StringUtils.isNotEmpty(paramString)) {
				JSONObject localJSONObject = new JSONObject(paramString);
				int newVersionCode = Integer.parseInt(localJSONObject.get(
						"version_code").toString());
				String str2 = localJSONObject.get("download_url")
						.toString();
				String str3 = localJSONObject.get("apkname").toString();
				ApkUpdater apkUpdater = new ApkUpdater(mainActivity,
						newVersionCode, str2, str3);
				apkUpdater.checkVersion(promptBeforeInstall);
			}
		} catch (Exception e) {
			Log.i(mainActivity.logTag,
					new StringBuilder("LoginTask_access").append(
							e.getMessage()).toString());
		}
	}
}
