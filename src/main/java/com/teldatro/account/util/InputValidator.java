/*
 * Checks email and password text before login or registration.
 */
package com.teldatro.account.util;

import android.util.Patterns;

/**
 * 登录、注册输入校验
 */
public class InputValidator {

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * 密码为6-14位字母或数字
	 */
	public static boolean isValidPassword(String password) {
		// Example: "abc12" fails at five characters, "abc123" passes, and "abc_123" fails because
		// underscore is outside the class.
		return password.matches("[A-Za-z0-9]{6,14}");
	}
}
