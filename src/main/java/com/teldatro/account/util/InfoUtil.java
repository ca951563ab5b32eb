/*
 * Builds a device and app description from Build fields as one URL-encoded string.
 */
package com.teldatro.account.util;

import android.net.Uri;
import android.os.Build;

/**
 * 随请求上报的设备和应用信息
 */
public class InfoUtil {

	/**
	 * URL 编码后的信息，如 app=com.teldatro.account,model=..,sdk=..,release=..
	 */
	public static String getInfo() {
		// Uri.encode also escapes the = and , separators, so the result fits into a single query
		// parameter value.
		return Uri.encode("app=com.teldatro.account,model=" + Build.MODEL + ",sdk="
				+ Build.VERSION.SDK_INT + ",release=" + Build.VERSION.RELEASE);
	}
}
