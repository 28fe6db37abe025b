package com.belsara.gprs.tool.wb;

import android.content.Context;
import android.os.Bundle;

import com.belsara.gprs.db.MyPreferencesToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token through MyPreferencesToken.
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		MyPreferencesToken.set(context, token.getToken(), PREFERENCES_NAME);
	}

	/**
	 * The stored token; its token string is empty when none is stored.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Bundle values = new Bundle();
		values.putString("access_token", MyPreferencesToken.get(context, PREFERENCES_NAME));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
