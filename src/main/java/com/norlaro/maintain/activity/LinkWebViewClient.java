/*
 * Keeps every link inside the same WebView: each URL is loaded there, and true is returned so the
 * system does not hand it elsewhere.
 */
package com.norlaro.maintain.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	final FunctionIntroduceActy activity;

	LinkWebViewClient(FunctionIntroduceActy activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
