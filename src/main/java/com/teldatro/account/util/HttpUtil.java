/*
 * Issues GET requests over HttpURLConnection, which honours the JVM proxy settings. The body is
 * either buffered and decoded as UTF-8 text, or streamed into a caller's OutputStream; get is
 * download writing into a byte buffer.
 */
package com.teldatro.account.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求，按系统的代理设置连接
 */
public class HttpUtil {

	/**
	 * GET 请求，返回 UTF-8 文本
	 */
	public static String get(String url) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		download(url, out);
		// Decoding only after the whole body is buffered keeps multi-byte UTF-8 characters intact
		// when they straddle two 8192-byte reads.
		return out.toString("UTF-8");
	}

	/**
	 * GET 请求，把响应内容写入 out
	 */
	static void download(String url, OutputStream out) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			// An HTTP error status makes getInputStream throw an IOException, which reaches the
			// caller after disconnect runs.
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
		} finally {
			connection.disconnect();
		}
	}
}
