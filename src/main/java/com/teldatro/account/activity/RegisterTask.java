/*
 * Handles the registration reply. The body is logged and parsed into a map by JsonListParser, and
 * its status decides the outcome. SUCCESS hands the map to handleRegisterResult, and REPEATED
 * re-enables the register button and toasts that the user name exists. Any other status does
 * nothing, leaving the button disabled.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.JsonListParser;

import java.util.Map;

class RegisterTask extends WebAsyncTask {

	final RegisterActivity registerActivity;

	RegisterTask(RegisterActivity context, Context c) {
		super(c);
		registerActivity = context;
	}

	@Override
	protected void onResult(String result) {
		Log.i(registerActivity.logTag,
				new StringBuilder("onPostExecute,list:").append(
						result.toString()).toString());

		Map user = JsonListParser.parseMap(result);

		if (user.get("status").equals("SUCCESS")) {
			Log.i(registerActivity.logTag, "RegisterAsyncTask");
			registerActivity.handleRegisterResult(user);
		} else if (user.get("status").equals("REPEATED")) {
			registerActivity.registerButton.setEnabled(true);
			Toast.makeText(registerActivity,
					"用户名已存在",
					Toast.LENGTH_LONG).show();
		}
	}
}
