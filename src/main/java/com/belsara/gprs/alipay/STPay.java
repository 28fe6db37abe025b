package com.belsara.gprs.alipay;

import com.alipay.sdk.app.PayTask;
import com.belsara.gprs.tool.MyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays one order through Alipay off the UI thread and reports the result status to the activity
 * on the UI thread as callBack(1000, status).
 */
public class STPay {

	private MyActivity activity;
	private String orderId;

	public STPay(MyActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void pay(String name, String describe, String price) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + name + "\"&body=\"" + describe
				+ "\"&total_fee=\"" + price + "\"";
		new Thread(new Runnable() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Matcher matcher = Pattern.compile("resultStatus=\\{(\\d*)\\}").matcher(result);
				final String status = matcher.find() ? matcher.group(1) : null;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.callBack(1000, status);
					}
				});
			}
		}).start();
	}
}
