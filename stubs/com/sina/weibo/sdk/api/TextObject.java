package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's text object (see auth.AuthInfo). */
public class TextObject {
	public String text;
}
