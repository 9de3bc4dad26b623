/*
 * Hosts the knowledge-base site in a WebView inflated from fragment_lore. JavaScript is enabled, a
 * LoreWebViewClient handles page navigation and a LoreKeyListener receives key presses.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norlaro.maintain.net.ServerConfig;
import com.ershun.maintain.R;

/**
 * 知识库页：一个 WebView，页内链接都在本页打开，返回键先在网页历史里后退。
 */
public class LoreFragment extends Fragment {

	WebView lorWebview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lore, container, false);
		lorWebview = (WebView) view.findViewById(R.id.lore_webview);
		WebSettings settings = lorWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		lorWebview.setWebViewClient(new LoreWebViewClient(this));
		// 返回键要先由 WebView 处理，所以它需要焦点
		lorWebview.setFocusable(true);
		lorWebview.setFocusableInTouchMode(true);
		// A key listener only gets key events while the WebView holds focus, which the two focus
		// calls above make possible.
		lorWebview.setOnKeyListener(new LoreKeyListener(this));
		// 知识库页面在服务器根地址下
		lorWebview.loadUrl(ServerConfig.BASE_URL + "lore/");
		return view;
	}
}
