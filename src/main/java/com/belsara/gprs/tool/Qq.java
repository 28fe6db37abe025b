/*
 * Wraps the Tencent SDK for QQ sign-in. login() starts the QQ flow with the shared listener. The
 * calling activity must pass its own onActivityResult on to this object's onActivityResult, or the
 * SDK's result never reaches that listener and no callBack is made.
 */
package com.belsara.gprs.tool;

import android.content.Intent;

import com.belsara.gprs.R;
import com.belsara.gprs.http.JsonParsing;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

/**
 * QQ sign-in: the openid goes to activity.callBack(0, openid); an error or cancel to
 * callBack(-5, null).
 */
public class Qq {

	private MyActivity activity;
	private Tencent mTencent;

	public Qq(MyActivity activity) {
		this.activity = activity;
		mTencent = Tencent.createInstance(activity.getString(R.string.QQ_APP_ID), activity.getApplicationContext());
	}

	public void login() {
		mTencent.login(activity, "all", listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}

	/**
	 * One listener serves both login and onActivityResult, so either route reports through the
	 * same three cases.
	 */
	private IUiListener listener = new IUiListener() {

		public void onComplete(Object response) {
			HashMap<String, Object> map = JsonParsing.qqlogin(String.valueOf(response));
			// A response that parses to null, or that parses but has no openid, counts as a
			// failure, the same as an error or a cancel.
			if (map != null && map.get("openid") != null) {
				activity.callBack(0, map.get("openid"));
			} else {
				activity.callBack(-5, null);
			}
		}

		public void onError(UiError e) {
			activity.callBack(-5, null);
		}

		public void onCancel() {
			activity.callBack(-5, null);
		}
	};
}
