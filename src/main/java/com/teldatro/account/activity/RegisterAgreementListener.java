/*
 * Ties the register button to the agreement checkbox. Checking it gives the button the red colour
 * and enables it; unchecking gives the disabled red colour and disables it.
 */
package com.teldatro.account.activity;

import android.widget.CompoundButton;

import com.teldatro.account.R;

class RegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity registerActivity;

	RegisterAgreementListener(RegisterActivity context) {
		registerActivity = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			registerActivity.registerButton
					.setBackgroundColor(registerActivity.getResources().getColor(R.color.red));
			registerActivity.registerButton.setEnabled(true);
		} else {
			registerActivity.registerButton.setBackgroundColor(registerActivity.getResources().getColor(R.color.red_disable));
			registerActivity.registerButton.setEnabled(false);
		}
	}

}
