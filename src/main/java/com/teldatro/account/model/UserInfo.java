/*
 * Carries the logged-in user's id, login email, password and real name as four strings with plain
 * getters and setters; it implements Serializable, so an instance can be written out with Java
 * serialization.
 */
package com.teldatro.account.model;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {

	private String userId;
	private String userName;	//登录邮箱
	private String userPass;
	private String realName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
