/*
 * Opens RegisterActivity from the login screen, tagging the intent with from=MyFragment, and
 * finishes LoginActivity so Back does not return to it.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
  final LoginActivity activity;	

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("from", "MyFragment");
		activity.startActivity(intent);
		activity.finish();
	}

}
