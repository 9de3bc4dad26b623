/*
 * Keeps link navigation inside the knowledge-base web view by loading each requested URL in the
 * same view and returning true.
 */
package com.norlaro.maintain.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoreWebViewClient extends WebViewClient{

    final LoreFragment fragment;

	LoreWebViewClient(LoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
