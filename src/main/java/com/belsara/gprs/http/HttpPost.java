/*
 * Sends one form-encoded POST and reads the whole reply body back as UTF-8 text.
 */
package com.belsara.gprs.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPost {

	/**
	 * POSTs the form-encoded params to url (https or plain http) and returns the reply body.
	 * Failures throw.
	 */
	public static String httpsPost(String url, String params, Context context) throws Exception {
		// The connection is released in the finally block whether the call returns or throws.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting and reading may each take up to 15 seconds before a timeout exception is
			// thrown.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status such as 404 or 500, so such a reply
			// reaches the caller as an exception rather than as a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The body is copied in chunks of up to 4096 bytes until read returns -1 at the end of
			// the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
