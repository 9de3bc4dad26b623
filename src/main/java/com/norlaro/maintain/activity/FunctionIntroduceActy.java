/*
 * Loads the introduction HTML from a string resource into an injected WebView, with a null base
 * URL, UTF-8 encoding and no history URL.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 功能介绍：网页形式的介绍文字，其中的链接在本页面内打开
 */
@ContentView(R.layout.acty_function_introduce)
public class FunctionIntroduceActy extends BaseActivity {

	@ViewInject(R.id.function_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.function_introduce_title);
		// The client is attached before loading, so links in the very first page already use it.
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.loadDataWithBaseURL(null, getString(R.string.function_introduce_content),
				"text/html", "utf-8", null);
	}
}
