/*
 * Splash screen. onCreate restores any saved login into AppState, then has a WelcomeHandler
 * receive message 0 after 1000 ms. goToMain opens MainActivity and finishes this screen, so Back
 * does not return to it.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.teldatro.account.R;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.StringUtils;

/**
 *@title 欢迎页面，显示一秒后进入主页面
 */
public class WelcomeActivity extends BaseActivity {
 
	private static String logTag = "WelcomeActivity";
	
	private static boolean welcomeShown = false;
	
	/**
	 * A user is rebuilt only when a non-empty userId is stored. Otherwise AppState's current user
	 * is left as it was, and the other stored fields are ignored.
	 */
	private void restoreLoginState(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		String userId = pref.getString("userId", "");
		String userName = pref.getString("userName", "");
		String userPass = pref.getString("userPass", "");
		
		String realName = pref.getString("realName", "");
        
		if(StringUtils.isNotEmpty(userId)){
			UserInfo user = new UserInfo();
			user.setUserId(userId);
			user.setUserName(userName);
			user.setUserPass(userPass);
			user.setRealName(realName);    
			
			AppState.setCurrentUser(user);
		}
	}
	
	public void goToMain(){
		Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		//记住原来的登录状态
		restoreLoginState();
		
		// Delay in milliseconds before the handler receives its message.
		int delay = 1000;
		WelcomeHandler welcomeHandler = new WelcomeHandler(this);
		welcomeHandler.sendEmptyMessageDelayed(0, delay);
	}
}
