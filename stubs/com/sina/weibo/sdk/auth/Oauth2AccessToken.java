package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** Stand-in for the Weibo SDK's token (see AuthInfo). */
public class Oauth2AccessToken {

	private String token;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		// Only access_token is read here, unlike the Weibo SDK, which also reads uid and expiry.
		accessToken.token = values.getString("access_token", "");
		return accessToken;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}

	public String getToken() {
		return token;
	}
}
