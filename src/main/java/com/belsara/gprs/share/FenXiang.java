/*
 * Activity that passes WeChat callback intents to the WeChat SDK and also offers wxFunc, which
 * packs a link, title, description and optional thumbnail into a webpage message and sends it to a
 * WeChat chat or to the timeline. Results come back through onReq/onResp, either on this activity
 * for intents it gets in onCreate or onNewIntent, or on the inner wxCallBackRes that wxFunc hands
 * to the SDK. Both response handlers show a dialog on tabActivity.act for success, user cancel and
 * denied authorization. The api field is shared: onCreate sets it, each wxFunc call replaces it,
 * and onNewIntent uses whichever was set last.
 */
package com.belsara.gprs.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.tabActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享类
 */
public class FenXiang extends Activity implements IWXAPIEventHandler{
	private Context context;
	/**
	 * WeChat API handle; every wxFunc call replaces it, so onNewIntent forwards intents through
	 * the most recently created instance.
	 */
	public IWXAPI api;
	boolean flg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes the launch intent to the WeChat API so that onReq/onResp below receive the
		// result.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}
	/**
	 * 微信分享
	 * @param intType  0分享给朋友;1分享到朋友圈
	 * @param title 分享的标题
	 * @param callBackUrl 点击分享蒙版回调的链接
	 * @param shareBmp 分享的图标
	 * @param content 分享的内容
	 * @param context 上下文
	 */
	public void wxFunc(int intType,String title,String callBackUrl,
			Bitmap shareBmp,String content,Context context){
		this.context=context;
		// Every exception while building or sending is caught and logged here, so a caller never
		// sees a failure; SharePop's error dialog fires only for failures before this call.
		try{
			api =WXAPIFactory.createWXAPI(tabActivity.act, "YOUR_WX_APP_ID",false);  
			api.handleIntent(new Intent(), new wxCallBackRes());
			flg = api.registerApp("YOUR_WX_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
		    webpage.webpageUrl = callBackUrl;   //分享的URL
		    WXMediaMessage msg = new WXMediaMessage(webpage);
		    msg.title = title;
		    msg.description = content;
		    //压缩图片
            if(shareBmp!=null){
            	int width=shareBmp.getWidth();
            	int height=shareBmp.getHeight();
            	// The longer side is scaled down to 150, keeping the aspect ratio.
            	int longer=Math.max(width,height);
            	// Example: 600x400 gives longer 600, so width 600*150/600=150 and height
            	// 400*150/600=100; a 3000x10 strip would round height to 0, which Math.max lifts
            	// to 1 because createScaledBitmap needs positive sizes. Bitmaps with both sides at
            	// most 150 keep their size.
            	if(longer>150){width=Math.max(1,width*150/longer);height=Math.max(1,height*150/longer);}
            	Bitmap newBmp = Bitmap.createScaledBitmap(shareBmp, width, height, true);
		    	 msg.setThumbImage(newBmp);
            }
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    req.transaction = buildTransaction("webpage");
		    req.transaction = String.valueOf(System.currentTimeMillis());
		    req.message = msg;

		    // Any intType other than 0 goes to the timeline, not only 1.
		    if(intType==0){
		    	req.scene=SendMessageToWX.Req.WXSceneSession;  //分享给朋友
		    }else{
		    	req.scene=SendMessageToWX.Req.WXSceneTimeline;  //分享到朋友圈
		    }
		    
		    api.sendReq(req);
		} catch (Exception e) {
			Log.i("sds", "分享异常=="+e.toString());
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before the SDK parses it and
		// calls onReq or onResp on this activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private String buildTransaction(final String type) {
		// A null type yields only the current millisecond count; otherwise the type is prefixed,
		// e.g. "webpage" followed by the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	@Override
	public void onReq(BaseReq arg0) {
		switch (arg0.getType()) {
		case 3: // COMMAND_GETMESSAGE_FROM_WX
			Log.i("vg", "COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4: // COMMAND_SHOWMESSAGE_FROM_WX
			Log.i("vg", "COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}
	@Override
	public void onResp(BaseResp arg0) {
		  // Only the three listed codes react; any other errCode passes with no dialog or log.
		  switch (arg0.errCode){
      	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
        	   Log.i("vg","微信分享ERR_AUTH_DENIED");
        	   // Dialogs are shown on tabActivity.act, so that activity must be alive when WeChat
        	   // answers.
        	   new AlertDialog(tabActivity.act).builder().setMsg("分享失败!")
			    	.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							
					}
				}).show();
        	 break;
      	     case BaseResp.ErrCode.ERR_USER_CANCEL:
      	    	Log.i("vg","微信分享ERR_USER_CANCEL");
      	    	new AlertDialog(tabActivity.act).builder().setMsg("您已取消分享!")
				.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							
					}
				}).show();
      	    
        	 break;
      	     case BaseResp.ErrCode.ERR_OK:
      	    	new AlertDialog(tabActivity.act).builder().setMsg("分享成功!")
				.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							
					}
				}).show();
      	    	Log.i("vg","微信分享ERR_OK------="+ arg0.transaction);
        	 break;
      	}
	}
	
	/**
	 * Handler that wxFunc gives the SDK; its onReq and onResp repeat the activity's own handlers
	 * line for line, so a change to the dialogs must be made in both places.
	 */
	class wxCallBackRes implements IWXAPIEventHandler{
		@Override
		public void onReq(BaseReq arg0) {
			switch (arg0.getType()) {
			case 3: // COMMAND_GETMESSAGE_FROM_WX
				Log.i("vg", "COMMAND_GETMESSAGE_FROM_WX");
				break;
			case 4: // COMMAND_SHOWMESSAGE_FROM_WX
				Log.i("vg", "COMMAND_SHOWMESSAGE_FROM_WX");
				break;
			default:
				break;
			}
		}
		@Override
		public void onResp(BaseResp arg0) {
			switch (arg0.errCode){
	      	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
	        	   Log.i("vg","微信分享ERR_AUTH_DENIED");
	        	   new AlertDialog(tabActivity.act).builder().setMsg("分享失败!")
				    	.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								
						}
					}).show();
	        	 break;
	      	     case BaseResp.ErrCode.ERR_USER_CANCEL:
	      	    	Log.i("vg","微信分享ERR_USER_CANCEL");
	      	    	new AlertDialog(tabActivity.act).builder().setMsg("您已取消分享!")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								
						}
					}).show();
	      	    
	        	 break;
	      	     case BaseResp.ErrCode.ERR_OK:
	      	    	new AlertDialog(tabActivity.act).builder().setMsg("分享成功!")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								
						}
					}).show();
	      	    	Log.i("vg","微信分享ERR_OK------="+ arg0.transaction);
	        	 break;
	      	}
		}
		
	}
}
