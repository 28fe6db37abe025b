/*
 * Shows a bottom popup of share targets and sends the app's share content to WeChat, QQ, QQ Zone,
 * Sina Weibo or an SMS draft. The constructor creates the QQ and Weibo SDK handles and passes
 * tabActivity.act's intent to Weibo so onResponse can report a Weibo result; viewPop must then run
 * before any click, because it inflates the layout and binds the views that onClick compares
 * against. Each share target fetches a map with UserRequest.Share on a new thread, reads its
 * "title", "http" and "content" entries and hands them to one SDK. When that thread throws, it
 * posts what=6 with the map to handler, which shows the error dialog on the handler's thread.
 */
package com.belsara.gprs.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsara.gprs.R;
import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tabActivity;
import com.belsara.gprs.tool.wb.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePop implements View.OnClickListener,IWeiboHandler.Response {
	private Context context;
	private PopupWindow popupWindow;
	private LinearLayout weixinhaoyou,pengyouquan,qqhaoyou,
	tenxunweibo, xinlangweibo, qqkongjian,pop,popup;
	private Tencent mTencent;
	private Button quxiao;
	private String strHtml;//弹窗显示的HTML文本
	private View view;
	/**
	 * Created lazily on the first WeChat tap and reused afterwards, so both WeChat buttons share
	 * one FenXiang and its api field.
	 */
	private FenXiang fxwx=null;//微信
	private IWeiboShareAPI  mWeiboShareAPI;//新浪微博
	public SharePop(Context context,String strHtml,View view) {
		this.context = context;
		this.strHtml=strHtml;
		this.view=view;
		//实例化qq
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		//新浪微博 注册到新浪微博
	    mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
	    // Gives the Weibo SDK the tab activity's current intent; if it carries a Weibo share
	    // result, onResponse below receives it.
	    mWeiboShareAPI.handleWeiboResponse(tabActivity.act.getIntent(), this);
	    
	}
	@SuppressLint("NewApi")
	public void viewPop() {	
		View popWindow_view = LayoutInflater.from(context).inflate(
				R.layout.pop_share, null);
		popupWindow = new PopupWindow(popWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Anchored to the view passed to the constructor, spanning the full width at the bottom of
		// its window.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		RelativeLayout reLayout = (RelativeLayout) popWindow_view
		.findViewById(R.id.pop_sharelist);
		// Drawable alpha runs from 0 to 255, so 50 keeps the backdrop about one fifth opaque.
		reLayout.getBackground().setAlpha(50);  //背景半透明
		
		//底部动画
		AnimationSet as = new AnimationSet(true);
		pop=(LinearLayout)popWindow_view
		.findViewById(R.id.pop);
		
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);  
		as.addAnimation(animation);
        // A delay of 1.0 means each child of pop starts its slide-in one full animation duration
        // after the previous child, so the items appear one after another.
        LayoutAnimationController lac = new LayoutAnimationController(as, 1.0f);    
        pop.setLayoutAnimation(lac);   
		
		
		weixinhaoyou = (LinearLayout) popWindow_view
				.findViewById(R.id.weixinhaoyou);
		pengyouquan = (LinearLayout) popWindow_view
				.findViewById(R.id.pengyouquan);
		qqhaoyou = (LinearLayout) popWindow_view.findViewById(R.id.qqhaoyou);
		popup = (LinearLayout) popWindow_view.findViewById(R.id.popup);
		tenxunweibo = (LinearLayout) popWindow_view
				.findViewById(R.id.tenxunweibo);
		xinlangweibo = (LinearLayout) popWindow_view
				.findViewById(R.id.xinlangweibo);
		qqkongjian = (LinearLayout) popWindow_view
				.findViewById(R.id.qqkongjian);
		// The six share targets, the mask and the cancel button all route to onClick below, which
		// tells them apart by reference.
		weixinhaoyou.setOnClickListener(this);
		popup.setOnClickListener(this);
		pengyouquan.setOnClickListener(this);
		qqhaoyou.setOnClickListener(this);
		tenxunweibo.setOnClickListener(this);
		xinlangweibo.setOnClickListener(this);
		qqkongjian.setOnClickListener(this);
		TextView textView=(TextView)popWindow_view
		.findViewById(R.id.text);   
		// strHtml is parsed as HTML, so its tags style the header text instead of appearing
		// literally.
		Spanned htmlcode=Html.fromHtml(strHtml);
		textView.setText(htmlcode);   
		quxiao=(Button)popWindow_view
		.findViewById(R.id.quxiao);   
		quxiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == weixinhaoyou) {// 微信好友
			if(fxwx==null)fxwx=new FenXiang();
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					 // Runs on the worker thread; a null map or a missing key makes the
					 // get(...).toString() calls below throw, which sends the map, possibly null,
					 // to handler, and the dialog then shows ErrMsg or the generic failure text.
					 HashMap<String, Object> result=UserRequest.Share(context);
					 
					// The bundled logo is the thumbnail; wxFunc scales it down to at most 150 px
					// on its longer side.
					Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
					try{
						String title=result.get("title").toString();
						String ht=result.get("http").toString();
						String con=result.get("content").toString();
						// wxFunc catches its own exceptions, so only failures in reading the map
						// reach the catch below.
						fxwx.wxFunc(0,title,ht,bmp,con,context);
					}catch(Exception e){
						Message msg=new Message();
						msg.what=6;
						msg.obj=result;
						handler.sendMessage(msg);
					}
				}
			}).start();    
			// The popup closes right after the thread starts, without waiting for the share; the
			// empty catch absorbs any failure, for example when popupWindow was already set to
			// null, and this path leaves the field non-null.
			try{ popupWindow.dismiss();}catch(Exception e){} 
		}
		if (v == pengyouquan) {//微信朋友圈
			if(fxwx==null)fxwx=new FenXiang();
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					 HashMap<String, Object> result=UserRequest.Share(context);
					Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
					try{
						String title=result.get("title").toString();
						String ht=result.get("http").toString();
						String con=result.get("content").toString();
						// Same as the friend branch except intType 1, which wxFunc maps to the
						// WeChat timeline.
						fxwx.wxFunc(1,title,ht,bmp,con,context);
					}catch(Exception e){
						Message msg=new Message();
						msg.what=6;
						msg.obj=result;
						handler.sendMessage(msg);
					}
				}
			}).start();
			try{ popupWindow.dismiss();}catch(Exception e){}   
		}
		if (v == qqhaoyou) {// qq好友
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			 QQShare();
			 try{ popupWindow.dismiss();}catch(Exception e){}   
		}  
		if (v == tenxunweibo) {// 腾讯微博按钮，走短信分享
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			 DuanXin();
			 try{ popupWindow.dismiss();}catch(Exception e){}   
		}
		if (v == xinlangweibo) {//新浪微博
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			SinaWeibo();
			try{ popupWindow.dismiss();}catch(Exception e){}   
		}
		if (v == qqkongjian) {//qq空间
			Toast.makeText(context, "正在获取分享内容...", Toast.LENGTH_LONG).show();
			QQZoneShare();
			try{ popupWindow.dismiss();}catch(Exception e){}       
		}
		if (v == popup) {//点击蒙版关闭
			// Dismissing and nulling together means a second mask or cancel tap, or a later
			// popClose, finds null and does nothing.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;	
			}
		}
		if (v == quxiao) {//取消按钮
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;	
			}
		}
	}
	
	/**
	 * Can be called repeatedly: after the first close the field is null and the check skips.
	 */
	public void popClose(){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;	
		}
	}
	
	/*****************************************************
	 * 短信分享
	 *****************************************************/
	private void DuanXin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				 HashMap<String, Object> result=UserRequest.Share(context);
				try{
					String con=result.get("content").toString();
					String ht=result.get("http").toString();
					 Uri smsToUri = Uri.parse("smsto:");    
				        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);    
				        // The body is the content followed directly by the link with no separator,
				        // e.g. "Try it" and "u" give "Try itu"; the bare smsto: URI carries no
				        // recipient number.
				        intent.putExtra("sms_body", con+ht);    
				        context.startActivity(intent);   
				}catch(Exception e){
					Message msg=new Message();
					msg.what=6;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	/*****************************************************
	 * QQ空间分享
	 *****************************************************/
	private void QQZoneShare(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				 HashMap<String, Object> result=UserRequest.Share(context);
				try{
					String title=result.get("title").toString();
					String ht=result.get("http").toString();
					String con=result.get("content").toString();
					final Bundle params = new Bundle();
					// These keys are the Tencent SDK's share parameters; here the image goes in as
					// a URL list, while QQShare passes a single URL string under the same key.
					params.putInt("req_type", 1);
					params.putString("title", title);
					params.putString("summary", con);
					params.putString("targetUrl", ht);
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add("http://static.example/m/images/logo.png");
					params.putStringArrayList("imageUrl", imageUrls);
					params.putString("appName", "掌上助手");
					params.putInt("cflag", 0x00);
					
					Log.i("result", "0" );
					// The result callbacks are empty, so neither success nor failure of the QQ
					// Zone share is shown to the user.
					mTencent.shareToQzone(tabActivity.act, params, new IUiListener() {
						@Override
						public void onError(UiError arg0) {
						}
				
						public void onComplete(Object arg0) {
						}
						public void onCancel() {
						}
					});
				}catch(Exception e){
					Log.i("result", "4" );
					Message msg=new Message();
					msg.what=6;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/*****************************************************
	 * 新浪微博分享
	 *****************************************************/
	private void SinaWeibo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				 HashMap<String, Object> result=UserRequest.Share(context);
				try{
					String title=result.get("title").toString();
					String http=result.get("http").toString();
					String content=result.get("content").toString();
			        // 1. 初始化微博的分享消息
					TextObject textObject = new TextObject();
					TextObject httpObject = new TextObject();
					TextObject conObject = new TextObject();
					// The Weibo post text is the title followed directly by the link;
					// sendMultiMessage puts this text object and the image into the message.
					textObject.text =title+http;     
					httpObject.text =http;    
					conObject.text =content;

			        // 用户可以分享其它媒体资源（网页、图片、视频、声音中的一种）
			        ImageObject imageObject = new ImageObject();
			        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
			       	// The bundled logo bitmap is attached at full size, unlike the WeChat path,
			       	// which scales its thumbnail.
			       	imageObject.setImageObject(bmp);

			        sendMultiMessage(textObject, httpObject, conObject, imageObject);

			       
				}catch(Exception e){
					Log.i("result", "4" );
					Message msg=new Message();
					msg.what=6;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/*****************************************************
	 * QQ好友分享
	 *****************************************************/
	private void QQShare(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				 HashMap<String, Object> result=UserRequest.Share(context);
				try{
					String title=result.get("title").toString();
					String ht=result.get("http").toString();
					String con=result.get("content").toString();
					final Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", title);
					params.putString("summary", con);
					params.putString("targetUrl", ht);
					params.putString("imageUrl", "http://static.example/m/images/logo.png");
					params.putString("appName", "掌上助手");
					params.putInt("cflag", 0x00);
					// QQ results are only logged: "1" for error, "2" for completion, "3" for
					// cancel; "0" marks the call and "4" the failure path.
					Log.i("result", "0" );
					mTencent.shareToQQ(tabActivity.act, params, new IUiListener() {
						public void onError(UiError arg0) {
							Log.i("result", "1" );
						}
						public void onComplete(Object arg0) {
							Log.i("result", "2" );
						}
						public void onCancel() {
							Log.i("result", "3" );
						}
					});
				}catch(Exception e){
					Log.i("result", "4" );
					Message msg=new Message();
					msg.what=6;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	  /**
     * 第三方应用主动向微博发送分享请求
     */
    private void sendMultiMessage(TextObject  textObject,
    		TextObject  httpObject,TextObject  conObject,ImageObject imageObject) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // 用户可以分享文本、图片、网页、音乐、视频中的一种
        weiboMessage.textObject = textObject;

        // 用户可以分享其它媒体资源（网页、图片、视频、声音中的一种）
        weiboMessage.imageObject = imageObject;
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // The AuthInfo and the stored token go into sendRequest together; the listener below
        // receives the result of any authorization the SDK performs.
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "www.appsite.example",
        		"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context.getApplicationContext());
        // Stays empty when readAccessToken returns null; a non-null token object may still give
        // null from getToken, which the log check below allows for.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
            
        }
        // Logs only whether a token exists, never its value.
        System.out.println("sinaToken"+((token != null && token.length() > 0) ? " present" : " empty"));
        mWeiboShareAPI.sendRequest(tabActivity.act, request, authInfo, token, new WeiboAuthListener() {
            
            @Override
            public void onWeiboException( WeiboException arg0 ) {
            	System.out.println(arg0);
            }
            
            @Override
            public void onComplete( Bundle bundle ) {
                // A token obtained during sharing is stored with AccessTokenKeeper so
                // readAccessToken finds it on the next share.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(context.getApplicationContext(), newToken);
                Toast.makeText(context.getApplicationContext(), "分享成功!", Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onCancel() {
            }
        });
    }
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only codes 0, 1 and 2 show a toast; any other code is ignored.
		switch (baseResp.errCode) {
        case 0: // 成功
            Toast.makeText(context, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1: // 取消
            Toast.makeText(context, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2: // 失败
            Toast.makeText(context, 
            		context.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
            		Toast.LENGTH_LONG).show();
            break;
    }
	}
	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * constructs SharePop; that must be the UI thread for the dialog to show.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 6 is the only what value this class posts, sent from every share worker's failure
			// path.
			if(msg.what==6){
				HashMap<String, Object> result;
				try{
					// If msg.obj is null or has no "ErrMsg" entry, the dialog says that sharing failed.
					result=(HashMap<String, Object>)msg.obj;
					new AlertDialog(context).builder().setTitle("温馨提示")
					.setMsg(result == null || result.get("ErrMsg") == null ? "分享失败!" : result.get("ErrMsg").toString())
					.setPositiveButton("确定",new View.OnClickListener() {
						@Override
						public void onClick(View v) {		
						}
					}).show();
				}catch(Exception e){
					
				}
			}
		};
	};
}
