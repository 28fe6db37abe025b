/*
 * Login screen with a name and password form plus QQ, WeChat and Weibo sign-in. Each route ends in
 * a UserRequest call on a background thread whose result reaches handleMessage under its own code:
 * 1 for the form, 2 for QQ, 3 for WeChat and 4 for Weibo. callBack with flag 0 starts the QQ
 * request and flag 3 the WeChat request, each with the string passed in, while flag -5 only hides
 * the progress indicator. The static activity field exposes the live instance, and closing the
 * screen notifies PersonalActivity through callBack(-2).
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsara.gprs.http.Internet;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.Qq;
import com.belsara.gprs.tool.wb.AccessTokenKeeper;
import com.belsara.gprs.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.widget.LoginoutButton;

import java.util.Map;

public class LoginActivity extends MyActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this instance, so an
	 * older screen closing does not unset a newer one.
	 */
	public static MyActivity activity;
	EditText name;
	EditText pass;
	TextView register;
	TextView login;
	ImageView forget_pass;
	ImageView	login_qq;
	ImageView	login_wx;
	ImageView	login_wb;
	boolean isServerSideLogin = true;

	private AuthInfo mAuthInfo;

	LoginoutButton login_wb2;

	Qq qqLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// 创建授权认证信息
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app-site.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mySetContentView(R.layout.activity_login);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
		// Lets an open PersonalActivity react with flag -2 to this screen closing.
		if (PersonalActivity.thiss != null && !PersonalActivity.thiss.isFinishing()) {
			PersonalActivity.thiss.callBack(-2, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (register == v) {
			myStartActivity(RegisterActivity.class);
		} else if (login == v) {
			// The request starts only when neither field fails its empty check or its 6-character
			// minimum.
			if (!isNull(name, "用户名不能为空！", 6, "用户名的长度不能少于6位！") && !isNull(pass, "密码不能为空！", 6, "密码的长度不能少于6位！")) {
				// The texts are copied to finals before the thread starts, so the request uses
				// what was entered at tap time.
				final String nameStr = name.getText().toString();
				final String passStr = pass.getText().toString();
				startThread(new Runnable() {
					@Override
					public void run() {
						try {
							put(1, UserRequest.login(context, nameStr, passStr));
						} catch (Exception e) {
						}
					}
				});
			}
		} else if (forget_pass == v) {
			myStartActivity(ForgetPassActivity.class);
		} else if (login_qq == v) {
			pbVi();
			qqLogin = new Qq(this);
			qqLogin.login();
		}else if (login_wx == v) {
			pbVi();
			Intent in=new Intent(this, WXEntryActivity.class);
			in.putExtra("login","is");
			in.putExtra("type","0");
			startActivity(in);
		} else if (login_wb == v) {
			// The visible Weibo icon forwards to the SDK button's click, and only when the Weibo
			// client is installed.
			if(Internet.isWeiboInstalled(activity)){
				pbVi();
			login_wb2.performClick();
			}else{
				hint("请安装微博客服端！");
			}
		}
	}

	@Override
	public void initView() {
		name = findViewByIdE(R.id.name);
		pass = findViewByIdE(R.id.pass);
		register = findViewByIdT(R.id.register);
		login = findViewByIdT(R.id.login);
		forget_pass = findViewByIdI(R.id.forget_pass);
		login_qq = findViewByIdI(R.id.login_qq);
		login_wx = findViewByIdI(R.id.login_wx);
		login_wb = findViewByIdI(R.id.login_wb);
		login_wb2 = (LoginoutButton)findViewById(R.id.login_wb2);
		// Weibo sign-in results reach mLoginListener through this SDK button.
		login_wb2.setWeiboAuthInfo(mAuthInfo, mLoginListener);
		myOnClick(register, login, forget_pass,login_qq,login_wx,login_wb);
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result hides the progress indicator; the QQ helper, if a QQ login was
		// started, and the Weibo button each then get to handle it.
		pbGone();
		super.onActivityResult(requestCode, resultCode, data);
		if (qqLogin != null) {
			qqLogin.onActivityResult(requestCode, resultCode, data);
		}
		login_wb2.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void callBack(final int flag, final Object object) {
		if(flag==0){
			startThread(new Runnable() {
				@Override
				public void run() {
					try {
						put(2, UserRequest.qqLogin(context, (String)object));
					} catch (Exception e) {
					}
				}
			});
		}else if(flag==3){
			startThread(new Runnable() {
				@Override
				public void run() {
					try {
						put(3, UserRequest.wxLogin(context, (String)object));
					} catch (Exception e) {
					}
				}
			});
		}else if(flag==-5){
			pbGone();
		}
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
		// All four routes end in the same success dialog; codes 2 to 4 also hide the progress
		// indicator shown when a third-party login starts.
		if (msg.what == 1) {
			hintAlertDialog("登录成功！");
		}else if (msg.what == 2) {
			pbGone();
			hintAlertDialog("登录成功！");
		}else if (msg.what == 3) {
			pbGone();
			hintAlertDialog("登录成功！");
		}else if (msg.what == 4) {
			pbGone();
			hintAlertDialog("登录成功！");
		}
	}
	/**
	 * 微博认证授权回调类。
	 */
	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a parsed token with a valid session is saved and sent to the server as login 4;
			// anything else does nothing.
			if (accessToken != null && accessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
				final String tokenStr=accessToken.getToken();
				startThread(new Runnable() {
					@Override
					public void run() {
						put(4, UserRequest.wbLogin(context, tokenStr));
					}
				});
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Shows the SDK's error message as a short toast.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
		}
	}
    private AuthListener mLoginListener = new AuthListener();
}
