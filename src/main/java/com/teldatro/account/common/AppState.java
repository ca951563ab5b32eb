/*
 * Holds process-wide static state: the current user and the MainActivity instance that
 * WebAsyncTask uses as its default context.
 */
package com.teldatro.account.common;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.model.UserInfo;

public class AppState {
	
	private static UserInfo currentUser;
	
	public static MainActivity mainActivity;

	public static UserInfo getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(UserInfo currentUser) {
		AppState.currentUser = currentUser;
	}
	
	
	
}
