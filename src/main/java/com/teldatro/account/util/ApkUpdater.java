/*
 * Compares a server version code with the installed one and, when the server's is newer, downloads
 * an installer package and opens it. checkVersion either asks first through a dialog whose confirm
 * button calls download, or calls download directly. download writes into the external cache
 * directory through ApkDownloadTask, and install is the final step that opens the system installer
 * or shows a failure toast.
 */
package com.teldatro.account.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * 版本更新：服务器版本比已安装的新时下载安装包并打开安装界面
 */
public class ApkUpdater {

	private final Activity activity;
	private final int versionCode;
	private final String downloadUrl;
	private final String apkName;

	/**
	 * @param versionCode 服务器上的版本号
	 * @param downloadUrl 安装包下载地址
	 * @param apkName 安装包文件名
	 */
	public ApkUpdater(Activity activity, int versionCode, String downloadUrl, String apkName) {
		this.activity = activity;
		this.versionCode = versionCode;
		this.downloadUrl = downloadUrl;
		this.apkName = apkName;
	}

	/**
	 * 检查版本
	 * @param promptBeforeInstall 用户从菜单检查：有新版先询问，没有则提示已是最新；否则有新版直接下载
	 */
	public void checkVersion(boolean promptBeforeInstall) throws NameNotFoundException {
		// The installed code comes from the package manager for this app's own package;
		// NameNotFoundException propagates to the caller.
		int installed = activity.getPackageManager()
				.getPackageInfo(activity.getPackageName(), 0).versionCode;
		// Equal codes count as up to date: with server 12 and installed 12 nothing downloads, and
		// only a menu check shows the toast.
		if (versionCode <= installed) {
			if (promptBeforeInstall) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} else if (promptBeforeInstall) {
			new AlertDialog.Builder(activity).setTitle("发现新版本")
					.setMessage("是否下载并安装新版本？")
					.setPositiveButton("更新", new ApkUpdateConfirmListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			// Without prompting, a newer version starts downloading at once with no dialog.
			download();
		}
	}

	/**
	 * 后台下载安装包到应用的外部缓存目录
	 */
	final void download() {
		Toast.makeText(activity, "正在下载新版本…", Toast.LENGTH_SHORT).show();
		// The file name is joined to the external cache directory, so repeated downloads of the
		// same name target the same path.
		File file = new File(activity.getExternalCacheDir(), apkName);
		// The updater itself goes to the task, with the URL and the target path as the two execute
		// arguments.
		new ApkDownloadTask(this).execute(downloadUrl, file.getPath());
	}

	/**
	 * 下载结束：打开安装界面，file 为 null 表示下载失败
	 */
	final void install(File file) {
		if (file == null) {
			Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The Android package archive MIME type makes this view intent resolve to the package
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
