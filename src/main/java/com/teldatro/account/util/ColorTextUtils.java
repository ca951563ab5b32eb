/*
 * Formats rise-and-fall figures for display, picking the text colour from the sign and showing a
 * dash for missing values.
 */
package com.teldatro.account.util;

import android.content.Context;
import android.widget.TextView;

import com.teldatro.account.R;

/**
 * 涨跌文字的颜色：上涨红色，下跌绿色
 */
public class ColorTextUtils {

	/**
	 * 设置涨跌文字（可带%）：上涨红色，下跌绿色，持平黑色；数字缺失或为"null"时显示"--"
	 */
	public static void setRateColor(TextView view, String text, Context context) {
		String number = text.replace("%", "");
		// Colour rests on the text with % removed: no digit 1-9 anywhere ("0.00", "null") gives
		// black, a leading minus gives green, else red; "-1.23%" is green and "2.5" red.
		int color = !number.matches(".*[1-9].*") ? R.color.black
				: number.startsWith("-") ? R.color.green : R.color.red;
		// The dash test also runs on the stripped text, so a bare "%" displays "--"; text must be
		// non-null because replace runs first.
		view.setText(isMissing(number) ? "--" : text);
		view.setTextColor(context.getResources().getColor(color));
	}

	/**
	 * 设置文字，为空或"null"时显示"--"
	 */
	public static void setTextOrDash(TextView view, String text, Context context) {
		view.setText(isMissing(text) ? "--" : text);
	}

	private static boolean isMissing(String text) {
		return StringUtils.isEmpty(text) || "null".equals(text);
	}
}
