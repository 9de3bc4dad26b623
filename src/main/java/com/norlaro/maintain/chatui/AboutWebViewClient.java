/*
 * Keeps each link tapped on the about page inside the same WebView by loading it there and
 * returning true, so no external browser starts.
 */
package com.norlaro.maintain.chatui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 关于我们页面的 WebView：页面内的链接仍在本页打开，不跳到外部浏览器
 */
class AboutWebViewClient extends WebViewClient {
	final AboutUsActivity activity;

	AboutWebViewClient(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
