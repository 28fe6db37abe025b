package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK: no QQ service exists here. It answers on the main thread as a service
 * with no account signed in (cancel) until a test's or a run's own call to signIn(openid); then
 * login answers with that account's openid and shares complete.
 */
public class Tencent {

	private static volatile String account;

	public static void signIn(String openid) {
		account = openid;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		answer(listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	/** Replies reach the listener directly, so no activity result is left to handle. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	private void answer(final IUiListener listener) {
		final String openid = account;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (openid == null) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", openid));
				} catch (Exception e) {
					UiError error = new UiError();
					error.errorMessage = e.toString();
					listener.onError(error);
				}
			}
		});
	}
}
