/*
 * DatePickerDialog with an explicit theme; the constructor hands every argument straight to the
 * platform dialog, which reports the chosen date to the listener.
 */
package com.teldatro.account.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 选择日期的弹窗
 */
public class DatePickerPopup extends DatePickerDialog {

	/**
	 * @param theme 对话框主题，如 AlertDialog.THEME_HOLO_LIGHT
	 * @param month 月份，从0开始
	 */
	public DatePickerPopup(Context context, int theme, OnDateSetListener listener,
			int year, int month, int day) {
		super(context, theme, listener, year, month, day);
	}
}
