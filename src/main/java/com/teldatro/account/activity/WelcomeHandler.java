/*
 * Any message sent here calls goToMain; its content is ignored, and the delay comes from whoever
 * posts it.
 */
package com.teldatro.account.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//欢迎页面延时结束后进入主页面
class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.goToMain();
	}
}
