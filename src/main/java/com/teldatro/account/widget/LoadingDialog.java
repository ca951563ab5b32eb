/*
 * Builds a title-less dialog from the loading layout; callers show and dismiss it.
 */
package com.teldatro.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.teldatro.account.R;

/**
 * 请求网络时显示的加载对话框
 */
public class LoadingDialog {

	public static Dialog create(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading);
		// Touches outside do not close it; setCancelable is left at its default, so the dialog can
		// still be cancelled otherwise.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
