/*
 * Connects WeChat authorisation with the screen that asked for it. When started with the "login"
 * extra set to "is", it sends an auth request whose state carries the type. WeChat's reply arrives
 * on the launch intent or on a new intent, and handleIntent passes it to onResp. onResp reads the
 * static activity field of UserNewsActivity or LoginActivity. That field must therefore be set
 * before the reply arrives.
 */
package com.belsara.gprs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsara.gprs.LoginActivity;
import com.belsara.gprs.UserNewsActivity;
import com.belsara.gprs.tool.MyActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Asks WeChat for authorisation. The code goes to LoginActivity (type "0") or UserNewsActivity
 * (type "1") as callBack(3, code), a failure as callBack(-5, null); then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The type is read once at creation, and onResp routes by it: "1" goes to
		// UserNewsActivity, while "0", null or any other value goes to LoginActivity.
		type = getIntent().getStringExtra("type");
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		if ("is".equals(getIntent().getStringExtra("login"))) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// With type "0", for example, the state sent is gprs_0.
			req.state = "gprs_" + type;
			api.sendReq(req);
		}
		// handleIntent also runs on the launch intent, so a launch that already carries WeChat's
		// reply reaches onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery. The type is not read again,
		// so it stays the value from the first launch.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		MyActivity screen = "1".equals(type) ? UserNewsActivity.activity : LoginActivity.activity;
		// Only an OK response that is an auth response yields a code. A cancelled or denied auth,
		// or any other response type, is reported as -5.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
			screen.callBack(3, ((SendAuth.Resp) resp).code);
		} else {
			screen.callBack(-5, null);
		}
		// finish runs in both cases, so this screen closes once any reply has been handled.
		finish();
	}
}
