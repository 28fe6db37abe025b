package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's share reply (see WeiboShareSDK). */
public class BaseResponse {
	public int errCode;
	public String errMsg;
}
