/*
 * Dispatches taps in the main menu popup by view id to the matching MainActivity action: login,
 * logout, register, feedback or update check. Ids not listed fall through the switch, and the
 * popup is dismissed after each tap.
 */
package com.teldatro.account.activity;

import android.view.View;

import com.teldatro.account.R;

class MenuClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	MenuClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Button_login:
			this.mainActivity.startLogin();
			break;
		case R.id.Button_exit:
			this.mainActivity.logout();
			break;
		case R.id.Button_register:
			this.mainActivity.startRegister();
			break;
		case R.id.Button_feedback:
			this.mainActivity.startFeedback();
			break;
		case R.id.Button_checkUpdate:
			this.mainActivity.checkUpdate();
			break;
		}

		this.mainActivity.menuPopup.dismiss();
	}
}
