/*
 * Starts ForgetPasswordActivity on top of the LoginActivity it was given when its view is clicked;
 * the login screen stays open underneath.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
  final LoginActivity activity;	

	ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ForgetPasswordActivity.class);
		activity.startActivity(intent);
	}

}
