/*
 * In the background, downloads params[0] into the file named by params[1] and returns it, or null
 * on an IOException; onPostExecute then passes the result to ApkUpdater.install on the UI thread.
 */
package com.teldatro.account.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// 下载安装包：参数为下载地址和保存路径，完成后交给 ApkUpdater 安装
class ApkDownloadTask extends AsyncTask<String, Void, File> {
	final ApkUpdater updater;

	ApkDownloadTask(ApkUpdater updater) {
		this.updater = updater;
	}

	@Override
	protected File doInBackground(String... params) {
		File file = new File(params[1]);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				HttpUtil.download(params[0], out);
			} finally {
				// Closing in finally releases the file even when the download throws.
				out.close();
			}
			return file;
		} catch (IOException e) {
			Log.e("ApkDownloadTask", "download failed", e);
			// The partial file is deleted, so install receives null.
			file.delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		updater.install(file);
	}
}
