/*
 * Unchecked application error whose message starts with a fixed prefix, optionally followed by a
 * message or cause.
 */
package com.teldatro.account.common;

public class AppException extends RuntimeException {
	public AppException() {
		super("APP错误!");
	}
	
	public AppException(String message) {
		super("APP错误:" + message);
	}

	public AppException(Exception cause) {
		super("APP错误:" + cause);
	}
}
