/*
 * Sends a click on the submit button straight to ForgetPasswordActivity.submit, where validation
 * and the request happen.
 */
package com.teldatro.account.activity;

import android.view.View;

//提交找回密码
class ForgetPasswordSubmitListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
