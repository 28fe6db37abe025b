package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's web page object (see openapi.WXAPIFactory). */
public class WXWebpageObject {
	public String webpageUrl;
}
