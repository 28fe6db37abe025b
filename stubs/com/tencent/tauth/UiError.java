package com.tencent.tauth;

/** Stand-in for the QQ SDK's error (see Tencent). */
public class UiError {
	public String errorMessage;
}
