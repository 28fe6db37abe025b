package com.sina.weibo.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in button (see auth.AuthInfo). A click opens the Weibo app's
 * sign-in screen for a result; the activity hands that result to onActivityResult, which answers
 * the listener with the signed-in account's token, or cancels.
 */
public class LoginoutButton extends Button {

	public static final int REQUEST_CODE_SSO_AUTH = 32973;
	private WeiboAuthListener listener;

	public LoginoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
				((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
			}
		});
	}

	public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener listener) {
		this.listener = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		String token = AuthInfo.account();
		if (resultCode == Activity.RESULT_OK && token != null) {
			Bundle values = new Bundle();
			values.putString("access_token", token);
			listener.onComplete(values);
		} else {
			listener.onCancel();
		}
	}
}
