/*
 * Disables the register button before calling register, blocking repeat taps while the request
 * runs. RegisterTask re-enables it when the name is reported as taken.
 */
package com.teldatro.account.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

	final RegisterActivity registerActivity;

	RegisterSubmitListener(RegisterActivity context) {
		registerActivity = context;
	}

	@Override
	public void onClick(View view) {
		registerActivity.registerButton.setEnabled(false);
		registerActivity.register();
	}
}
