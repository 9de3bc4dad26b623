/*
 * Shows a fixed web page inside a WebView, with a back button that closes the screen; onCreate
 * inflates the layout, looks up the views, then sets up and loads the page.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;

public class AboutUsActivity extends BaseActivity {

	private ImageView exit;
	private WebView webview;
	
	private WebSettings settings;

	private void initViews() {
		exit = (ImageView) findViewById(R.id.iv_left);
		webview = (WebView) findViewById(R.id.webview);
		exit.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		// initViews must run before the settings lines below, because they read webview, which is
		// only looked up there.
		initViews();
		
		settings=webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// JavaScript is enabled before the load starts; the client set on the next line then
		// receives the page's callbacks, and zoom controls and the wide viewport go on the same
		// settings object.
		webview.loadUrl("http://mp.weixin.qq.com/s?__biz=BIZ_ID_PLACEHOLDER&mid=MID_PLACEHOLDER&idx=1&sn=SN_PLACEHOLDER#rd");
	    webview.setWebViewClient(new AboutWebViewClient(this));
	    settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
	}

}
