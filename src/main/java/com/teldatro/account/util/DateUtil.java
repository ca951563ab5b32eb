package com.teldatro.account.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class DateUtil {

	/**
	 * 月、日补齐两位：2015-3-5 转为 2015-03-05
	 */
	public static String formatDate(String date) {
		return date.replaceAll("-(\\d)(?!\\d)", "-0$1");
	}

	/**
	 * 日期 a 是否在日期 b 之后
	 */
	public static boolean isAfter(String a, String b) throws ParseException {
		return parseDay(a).after(parseDay(b));
	}

	static Date parseDay(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}
}
