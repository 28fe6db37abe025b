/*
 * Classifies the active network as none, Wi-Fi or mobile, and returns one of three int constants
 * for it.
 */
package com.belsara.gprs.tool.updata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * Only the values 0, 2 and 4 are ever returned, so callers can compare against these constants
	 * directly.
	 */
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_MOBILE = 2;
	public static final int NETWORKTYPE_WIFI = 4;

	/**
	 * 0 with no connection, 4 on Wi-Fi, 2 on any other (mobile) network.
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A network that exists but is not connected, for example one that is still connecting,
		// counts as no connection.
		if (networkInfo == null || !networkInfo.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		// Every type other than Wi-Fi, Ethernet included, is reported as mobile.
		return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NETWORKTYPE_WIFI : NETWORKTYPE_MOBILE;
	}
}
