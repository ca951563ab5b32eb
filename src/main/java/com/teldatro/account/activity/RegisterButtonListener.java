/*
 * Any click on the attached view calls RegisterActivity.showRuleTip and does nothing else.
 */
package com.teldatro.account.activity;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
	final RegisterActivity registerActivity;
	RegisterButtonListener(RegisterActivity context) {
		registerActivity = context;
	}

	@Override
	public void onClick(View view) {
		registerActivity.showRuleTip();
	}

}
