/*
 * Small string checks and a newline-to-HTML conversion.
 */
package com.teldatro.account.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 是否为空：null 或只含空白
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否为数字：整数或最多两位小数
	 */
	public static boolean isNumber(String str) {
		// Examples: "12" and "12.5" pass; "12.345", "-1", ".5" and "1." fail.
		return str != null && str.matches("\\d+(\\.\\d{1,2})?");
	}

	/**
	 * 资讯正文的换行转成 <br/>，供 Html.fromHtml 显示
	 */
	public static String formatContent(String content) {
		// \r\n is tried first, so a Windows line end becomes one <br/> rather than two.
		return content.replaceAll("\r\n|\r|\n", "<br/>");
	}
}
