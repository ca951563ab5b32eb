/*
 * Handles the login response: an empty body or an empty userId shows a wrong-credentials toast,
 * otherwise the JSON fields are copied into a UserInfo and handed to LoginActivity.onLoginSuccess.
 * Any parse failure, including a missing key, is logged and shown as a login-error toast.
 */
package com.teldatro.account.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.teldatro.account.model.UserInfo;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import org.json.JSONObject;

class LoginTask extends WebAsyncTask {
  final   LoginActivity activity;

	/**
	 * The given context replaces the AppState.mainActivity default, so network checks and
	 * base-class toasts use it.
	 */
	LoginTask(LoginActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		try {
			if (!StringUtils.isNotEmpty(result)) {
				Toast.makeText(activity, "用户名或密码错误！",
						Toast.LENGTH_LONG).show();
				
				return;
			}
			UserInfo userInfo = new UserInfo();

			JSONObject jsonObject = new JSONObject(result);

			String userId = jsonObject.get("userId").toString();

			String userName = jsonObject.get("userName").toString();

			String userPass = jsonObject.get("userPass").toString();

			String realName = jsonObject.get("realName").toString();
			
			userInfo.setUserId(userId);

			userInfo.setUserName(userName);

			userInfo.setUserPass(userPass);

			userInfo.setRealName(realName);
			
			// Success is decided by userId alone; the other fields may be empty.
			if (StringUtils.isNotEmpty(userInfo.getUserId())) {
				Toast.makeText(activity, "登录成功！",
						Toast.LENGTH_SHORT).show();
				activity.onLoginSuccess(userInfo);
			}
			else{
				Toast.makeText(activity, "用户名或密码错误！",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.i(activity.tag, "LoginTask_access" + e.getMessage());
			Toast.makeText(activity, "登录异常，请稍后再试！",
					Toast.LENGTH_LONG).show();
		}
	}

}
