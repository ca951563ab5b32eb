// 统计分析 SDK 的替身：原应用接入的第三方页面统计包不随源码提供，这里只把页面的进入和离开写进日志。
package com.stat.agent;

import android.util.Log;

public class StatAgent {

	public static void onResume(Object page) {
		Log.d("StatAgent", "onResume " + page.getClass().getSimpleName());
	}

	public static void onPause(Object page) {
		Log.d("StatAgent", "onPause " + page.getClass().getSimpleName());
	}
}
