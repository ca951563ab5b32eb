/*
 * Reads the status from the password reset reply: SUCCESS opens the activity's tip page, NOT_EXIST
 * shows an unregistered-email toast, and any other value, including none, does nothing.
 */
package com.teldatro.account.activity;

import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;

//找回密码：SUCCESS 显示提示页面，NOT_EXIST 提示邮箱未注册
class ForgetPasswordTask extends WebAsyncTask {
	final ForgetPasswordActivity activity;

	ForgetPasswordTask(ForgetPasswordActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		String status = JsonListParser.parseMap(result).get("status");
		if ("SUCCESS".equals(status)) {
			activity.openTipPage();
		} else if ("NOT_EXIST".equals(status)) {
			Toast.makeText(activity, "该邮箱未注册", Toast.LENGTH_SHORT).show();
		}
	}
}
