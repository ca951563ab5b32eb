/*
 * Converts between date strings, Date objects and second counts. Day-only methods go through
 * parseDay and timestamps through format; each call builds a new SimpleDateFormat, so no formatter
 * state is shared between callers, and both parse in the default time zone.
 */
package com.teldatro.account.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，日期格式 yyyy-MM-dd；时间文字格式 yyyy-MM-dd HH:mm:ss，可用 parse 解析回来
 */
public class DateUtil {

	/**
	 * 月、日补齐两位：2015-3-5 转为 2015-03-05
	 */
	public static String formatDate(String date) {
		// Only a single digit after a dash that is not followed by another digit gets padded:
		// "2015-12-5" becomes "2015-12-05", while "2015-12-15" is unchanged.
		return date.replaceAll("-(\\d)(?!\\d)", "-0$1");
	}

	/**
	 * 日期 a 是否在日期 b 之后
	 */
	public static boolean isAfter(String a, String b) throws ParseException {
		// Strictly later: the same day on both sides returns false.
		return parseDay(a).after(parseDay(b));
	}

	private static Date parseDay(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}

	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间的文字
	 */
	public static String now() {
		return timeFromNow(0);
	}

	public static String getCurrentTime() {
		return now();
	}

	public static Date currentDate() {
		return new Date();
	}

	/**
	 * 距现在若干秒（负数为之前）的时间文字
	 */
	public static String timeFromNow(int seconds) {
		// Multiplying by 1000L keeps the product a long, so large offsets such as 3,000,000
		// seconds do not overflow int.
		return format().format(new Date(System.currentTimeMillis() + seconds * 1000L));
	}

	public static Date parse(String time) throws ParseException {
		return format().parse(time);
	}

	/**
	 * 时间 a 比时间 b 晚多少秒
	 */
	public static long secondsBetween(Date a, Date b) {
		// Integer division truncates toward zero: 1500 ms later gives 1 and 1500 ms earlier gives
		// -1.
		return (a.getTime() - b.getTime()) / 1000;
	}

	/**
	 * 日期（yyyy-M-d）是否为周六或周日
	 */
	public static boolean isWeekend(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parseDay(date));
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
	}
}
