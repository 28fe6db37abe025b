package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay call: no billing service exists here. It answers unpaid (status 6001,
 * cancelled) unless a test's own call to setPaid(true) makes it answer paid (9000).
 */
public class PayTask {

	private static volatile boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
