/*
 * Shows a help or agreement page by putting the "title" extra into the header text and loading the
 * "url" extra into the WebView. initData needs initView to have run first, because it loads into
 * the webview that initView finds.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsara.gprs.tool.MyActivity;

import java.util.Map;

/**
 * Shows the "title" extra and loads the "url" extra in a WebView.
 */
public class Help2 extends MyActivity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.helps);
	}

	@Override
	public void initView() {
		webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps links that the page follows inside this WebView instead of
		// handing them to a browser app.
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData() {
		findViewByIdT(R.id.title).setText(getIntent().getStringExtra("title"));
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void callBack(int which, Object data) {
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
	}
}
