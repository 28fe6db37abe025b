package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sharing (see auth.AuthInfo). A share reaches the response handler
 * registered through handleWeiboResponse, on the main thread: done (0) when an account is signed
 * in, cancelled (1) when none is.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			private IWeiboHandler.Response response;

			public boolean registerApp() {
				return true;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				this.response = response;
				return false;
			}

			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
					String token, WeiboAuthListener listener) {
				final BaseResponse reply = new BaseResponse();
				reply.errCode = AuthInfo.account() == null ? 1 : 0;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (response != null) {
							response.onResponse(reply);
						}
					}
				});
				return true;
			}
		};
	}
}
