package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK: no Weibo service exists here. The service has no account signed in
 * until a test's or a run's own call to signIn(token); sign-in then answers with that token and
 * shares complete.
 */
public class AuthInfo {

	private static volatile String account;

	public static void signIn(String token) {
		account = token;
	}

	/** The token of the signed-in account, or null. */
	public static String account() {
		return account;
	}

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
