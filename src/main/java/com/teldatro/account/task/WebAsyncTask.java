/*
 * Base class for HTTP requests run off the UI thread through HttpUtil.get. fetch adds an info
 * parameter and returns the body or an error string; handleResult, on the UI thread, stops any
 * refresh or loading UI, turns the error strings into toasts and passes real bodies to onResult.
 * Callers set loading, refreshLayout or loadingLayout before execute, because onPreExecute reads
 * them to decide whether to show a progress dialog.
 */
package com.teldatro.account.task;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.common.AppException;
import com.teldatro.account.common.AppState;
import com.teldatro.account.util.HttpUtil;
import com.teldatro.account.util.InfoUtil;
import com.teldatro.account.util.NetworkUtil;
import com.teldatro.account.widget.LoadingDialog;
import com.teldatro.account.widget.RefreshLayout;

/**
 * 异步请求链接的基础类，完成了一些基础功能。
 */
public class WebAsyncTask extends
		AsyncTask {

	/**
	 * Field initializers run before constructor bodies, so the no-argument constructor keeps
	 * AppState.mainActivity as read at construction, while the other constructor replaces it.
	 */
	public Context context = AppState.mainActivity;

	private Dialog progressDialog;

	private RefreshLayout refreshLayout;

	private RefreshLayout loadingLayout;

	String tag = "WebAsyncTask";

	/**
	 * When true, a progress dialog is shown even without a loading layout.
	 */
	private boolean loading;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            用于显示进度窗口的上下文
	 */
	public WebAsyncTask(Context context) {
		this.context = context;
	}

	public WebAsyncTask() {
	}

	@Override
	protected void onCancelled() {
	}

	/**
	 * 后台执行的任务
	 * 
	 * @param urls
	 * @return
	 */
	protected String fetch(String... urls) {
		StringBuffer url = new StringBuffer(urls[0]);
		// Chooses ? or & so the info parameter is appended correctly whether or not the URL
		// already has a query.
		if (url.indexOf("?") == -1) {
			url.append("?info=" + InfoUtil.getInfo());
		} else {
			url.append("&info=" + InfoUtil.getInfo());
		}
		Log.i(tag, "doInBackground_url:" + url);
		String result = "";
		// Failures come back as NO_NETWORK or NETWORK_ERROR strings rather than exceptions, so
		// handleResult can react to them on the UI thread.
		if (NetworkUtil.isNetworkAvailable(context) == false) {
			result = "NO_NETWORK";
		} else {
			try {
				result = HttpUtil.get(url.toString());
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(tag, "error:", e);
				result = "NETWORK_ERROR";
			}
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetch((String) params[0]);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		onProgress((Integer[]) progress);
	}

	/**
	 * @param progress
	 *            进度条
	 */
	protected void onProgress(Integer... progress) {

	}

	@Override
	protected void onPostExecute(Object result) {
		String resultstr = (String) result;
		handleResult(resultstr);

	}

	protected void handleResult(String resultstr) {
		// The body may hold credentials, so only its length is logged
		Log.i(tag, "WebAsyncTask_onPostExecute_result" + (resultstr == null ? null : resultstr.length()));
		// UI cleanup runs first, so spinners stop whatever the outcome.
		if (refreshLayout != null) {
			Log.d(tag, "onPostExecute_downloading.GONE");
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
		}
		if (loadingLayout != null) {
			Log.d(tag, "onPostExecute_uploading.GONE");
			loadingLayout.setLoading(false);
			dismissDialog();
		}
		if (loading) {
			Log.d(tag, "onPostExecute_loading");
			dismissDialog();
		}
		try {
			super.onPostExecute(resultstr);
			// Each error string shows a toast, marks the visible fragment for refresh, then throws
			// so the catch below routes it to onError, as it also does for exceptions from
			// onResult.
			if (resultstr == null || resultstr.equals("SYSTEM_ERROR")) {
				Toast.makeText(context, "系统错误！", Toast.LENGTH_SHORT).show();
				markRefresh();
				throw new AppException("系统错误！");
			} else if (resultstr.equals("NETWORK_ERROR")) {
				Toast.makeText(context, "加载数据失败！", Toast.LENGTH_SHORT).show();
				markRefresh();
				throw new AppException("加载数据失败！");
			} else if (resultstr.equals("NO_NETWORK")) {
				Toast.makeText(context, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT)
						.show();
				markRefresh();
				throw new AppException("无网络连接！");
			} else {
				onResult(resultstr);
			}
		} catch (Exception e) {
			onError(resultstr);
			Log.e(tag, "onPostExecute_error", e);
		}
	}

	/**
	 * Stores name_refresh=true in default preferences for the fragment MainActivity reports as
	 * visible, for example IndexFragment_refresh; errors are only logged.
	 */
	public void markRefresh() {
		try {
			if (AppState.mainActivity != null) {
				String name = AppState.mainActivity.findVisibleFragmentName();
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(AppState.mainActivity);
				Editor edit = settings.edit();
				edit.putString(name + "_refresh", "true");
				edit.commit();
				Log.d(tag, "setRefresh_" + name);
			}

		} catch (Exception e) {
			Log.e(tag, "setRefresh_error", e);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// No dialog is shown unless loading was set or a loading layout was given; a null context
		// also skips it.
		if (!loading && loadingLayout == null) {
			return;
		}
		if (context != null) {
			progressDialog = LoadingDialog.create(context);
			progressDialog.show();
		}
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	
	/**
	 * Receives the raw result for error strings and failed handling; it does nothing by default.
	 */
	protected void onError(String result) {
		// 增强可以在此继续处理异常

	}

	/**
	 * Receives every response body that is not an error string; it does nothing by default.
	 */
	protected void onResult(String result) {

	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setRefreshLayout(RefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	public void setLoadingLayout(RefreshLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}

}
