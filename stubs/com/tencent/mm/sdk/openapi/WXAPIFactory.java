package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK: no WeChat app exists here. Replies reach the handler last given to
 * handleIntent, on the main thread. With no account signed in every request is cancelled; after a
 * test's or a run's own call to signIn(code), authorisation answers with that code and shares
 * complete.
 */
public class WXAPIFactory {

	private static volatile String account;

	public static void signIn(String code) {
		account = code;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private IWXAPIEventHandler handler;

			public boolean registerApp(String appId) {
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				this.handler = handler;
				return false;
			}

			public boolean sendReq(BaseReq req) {
				final String code = account;
				final BaseResp resp = req instanceof SendAuth.Req ? new SendAuth.Resp() : new BaseResp();
				resp.transaction = req.transaction;
				resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
				if (code != null && resp instanceof SendAuth.Resp) {
					((SendAuth.Resp) resp).code = code;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (handler != null) {
							handler.onResp(resp);
						}
					}
				});
				return true;
			}
		};
	}
}
