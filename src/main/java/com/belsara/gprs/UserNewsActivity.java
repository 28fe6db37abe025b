/*
 * Account screen that shows the user name and which of phone, QQ, WeChat and Weibo are bound, and
 * starts binding for the unbound ones. initData loads the user info on a worker thread under
 * message 1, and handleMessage fills the labels and removes the click listener from each bound
 * row. QQ, WeChat and Weibo logins deliver their result through callBack, which posts a bind
 * request on a worker thread and reports success through messages 2, 3 and 4. The static activity
 * field exposes the live instance to other classes, and closing the screen notifies
 * PersonalActivity.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewsActivity extends MyActivity {

	LinearLayout user, phone, wx, qq, wb;
	TextView is_phone, is_wx, is_qq, is_wb, primary_user_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published while this instance lives; onDestroy clears it again.
		activity = this;
		// Builds the Weibo authorisation settings from the app key, redirect address and requested
		// scopes; initView hands them to the LoginoutButton.
		mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY", "http://www.app.example", 
				  "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mySetContentView(R.layout.activity_user_news);
	}

	@Override
	public void onClick(View v) {
		if(v == user){
			Intent in = new Intent(this, SetUserNameActivity.class);
			try {
				// The current name comes from the user info loaded under message 1; if it is not
				// there yet, the screen still opens without the extra.
				in.putExtra("UserName", (String)((HashMap<String, Object>)listMap.get(1).get("data")).get("UserName"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request code 5 makes onActivityResult call loadUi after the name or phone screen
			// returns.
			startActivityForResult(in, 5);
		}else if(v == phone){
			startActivityForResult(new Intent(context, TiePhoneActivity.class), 5);
		}else if(v == wx){
			pbVi();
			Intent in = new Intent(this, WXEntryActivity.class);
			in.putExtra("login", "is");
			in.putExtra("type", "1");
			startActivity(in);
		}else if(v == qq){
			pbVi();
			qqLogin = new Qq(this);
			qqLogin.login();
		}else if(v == wb){
			boolean te = Internet.isWeiboInstalled(context);
			if(te){
				pbVi();
				// The LoginoutButton is clicked in code to start the Weibo authorisation, whose
				// outcome arrives in AuthListener.
				wb2.performClick();
			}else{
				hint("请安装微博客服端！");
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer instance has replaced it.
		if(activity == this){
			activity = null;
		}
		// Tells a still-open PersonalActivity, through callBack(-2), that this screen closed.
		if(PersonalActivity.thiss != null && !PersonalActivity.thiss.isFinishing()){
			PersonalActivity.thiss.callBack(-2, null);
		}
	}

	/**
	 * Any non-null id counts as bound, even an empty one. The three-argument form also rejects the
	 * empty string and shows mg instead of the fixed label.
	 */
	public boolean isBind(TextView te, String UserId){
		boolean is = false;
		if(UserId != null){
			te.setText("已绑定");
			is = true;
		}else{
			te.setText("未绑定");
			is = false;
		}
		return is;
	}
	
	public boolean isBind(TextView te, String UserId, String mg){
		boolean is = false;
		if(UserId != null && !UserId.equals("")){
			te.setText(mg);
			is = true;
		}else{
			te.setText("未绑定");
			is = false;
		}
		return is;
	}
	
	@Override
	public void callBack(int what, final Object obj) {
		// Codes map to bind types: 0 binds type 2 and answers with message 2 (QQ), 2 binds type 4
		// with message 4 (Weibo), and 3 binds type 3 with message 3 (WeChat); -5 only calls
		// pbGone.
		if(what == 0){
			startThread(new Runnable() {
				@Override
				public void run() {
					put(2, UserRequest.bind(context, 2, (String) obj));
				}
			});
		}else if(what == 2){
			startThread(new Runnable() {
				@Override
				public void run() {
					put(4, UserRequest.bind(context, 4, (String) obj));
				}
			});
		}else if(what == 3){
			startThread(new Runnable() {
				@Override
				public void run() {
					put(3, UserRequest.bind(context, 3, (String) obj));
				}
			});
		}else if(what == -5){
			pbGone();
		}
	}

	LoginoutButton wb2;
	Qq qqLogin;
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg, Map<String, Object> value) {
		if(msg.what == 1){
			HashMap<String, Object> obj = (HashMap<String, Object>) value.get("data");
			List<HashMap<String, Object>> bind = (List<HashMap<String, Object>>) value.get("bind");
			primary_user_name.setText((String)obj.get("UserName"));
			String UserNameTag = obj.get("UserNameTag").toString();
			// The name row is clickable only when UserNameTag is "0".
			if(UserNameTag.equals("0")){
				myOnClick(user);
			}
			myOnClick(phone, wx, qq, wb);
			// A bound phone shows the number itself, and its row stops responding.
			boolean isPhone = isBind(is_phone, (String)obj.get("UserMobile"), (String)obj.get("UserMobile"));
			if(isPhone){
				phone.setOnClickListener(null);
			}
			// loginType 2, 3 and 4 mark QQ, WeChat and Weibo as bound. Because loginType is
			// non-null here, isBind always returns true and that row's listener is removed; other
			// types are ignored.
			for(HashMap<String, Object> bin : bind){
				String loginType = (String) bin.get("loginType");
				if(loginType != null){
					if(loginType.equals("2")){
						if(isBind(is_qq, loginType)){
							qq.setOnClickListener(null);
						}
					}else if(loginType.equals("3")){
						if(isBind(is_wx, loginType)){
							wx.setOnClickListener(null);
						}
					}else if(loginType.equals("4")){
						if(isBind(is_wb, loginType)){
							wb.setOnClickListener(null);
						}
					}
				}
			}
		}else if(msg.what == 2){
			hintAlertDialog2("绑定QQ成功！");
		}else if(msg.what == 3){
			hintAlertDialog2("绑定微信成功！");
		}else if(msg.what == 4){
			hintAlertDialog2("绑定微博成功！");
		}
	}

	@Override
	public void initView() {
		primary_user_name 	= findViewByIdT(R.id.primary_user_name);
		is_phone 			= findViewByIdT(R.id.is_phone);
		is_wx 				= findViewByIdT(R.id.is_wx);
		is_qq 				= findViewByIdT(R.id.is_qq);
		is_wb 				= findViewByIdT(R.id.is_wb);
		user 				= findViewByIdL(R.id.user);
		phone 				= findViewByIdL(R.id.phone);
		wx 					= findViewByIdL(R.id.wx);
		qq 					= findViewByIdL(R.id.qq);
		wb 					= findViewByIdL(R.id.wb);
		wb2 = (LoginoutButton) this.findViewById(R.id.wb2);  
		wb2.setWeiboAuthInfo(mAuthInfo, mLoginListener);  
	}
	
	@Override
	public void initData() {
		// All four labels read as unbound until the user info arrives.
		isBind(is_phone, null);
		isBind(is_wx, null);
		isBind(is_qq, null);
		isBind(is_wb, null);
		
		startThread(new Runnable() {
			@Override
			public void run() {
				put(1, UserRequest.userInfo(context));
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 5){
			loadUi();
		}else{
			pbGone();
		}
		// The QQ and Weibo objects receive every result so they can finish their own authorisation
		// flows.
		if(qqLogin != null)
			qqLogin.onActivityResult(requestCode, resultCode, data);
		
		wb2.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Holds the live screen for access from outside; null once it is destroyed.
	 */
	public static MyActivity activity;
   private AuthInfo mAuthInfo;

   private AuthListener mLoginListener = new AuthListener();
   
   private class AuthListener implements WeiboAuthListener {  
		
		@Override  
		public void onComplete(Bundle values) {  
			// 从 Bundle 中解析 Token  
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);  
			
			// Only a valid session is saved and passed to callBack(2, ...), which binds it as type
			// 4; an invalid token is ignored.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {  
				// 保存 Token  
				AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);  
				String token = mAccessToken.getToken();
				callBack(2, token);
			}  
		}  

		@Override  
		public void onWeiboException(WeiboException e) {  
			// Weibo errors only show their message.
			Toast.makeText(context, e.getMessage(),  Toast.LENGTH_SHORT).show(); 
		}  

		@Override  
		public void onCancel() {  
		}  
   }
}
