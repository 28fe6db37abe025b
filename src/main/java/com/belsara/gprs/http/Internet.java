/*
 * Two device helpers: one checks whether the Weibo app is installed, and the other queues a file
 * download with the system DownloadManager.
 */
package com.belsara.gprs.http;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Internet {

	public static boolean isWeiboInstalled(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and catching
			// that exception is how the false case is found.
			context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the new version's address to the system's download manager.
	 */
	public static void downLoadApk(Context context, String url) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The notification stays up after the download completes, so the finished file can be
		// opened from it.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The download id returned by enqueue is not kept, so this class cannot query or cancel
		// the download later.
		manager.enqueue(request);
	}
}
