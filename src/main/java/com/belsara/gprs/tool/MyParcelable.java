package com.belsara.gprs.tool;

import java.io.Serializable;

/**
 * Carries one object between activities in an intent's extras.
 */
public class MyParcelable implements Serializable {

	private Object obj;

	public MyParcelable(Object obj) {
		this.obj = obj;
	}

	public Object getObj() {
		return obj;
	}
}
