package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's share message (see auth.AuthInfo). */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
