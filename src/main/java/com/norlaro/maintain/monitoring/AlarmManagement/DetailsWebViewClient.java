/*
 * Keeps link navigation inside the alarm details WebView. Once a page has finished loading, it
 * reveals the warranty views and, for type 0 alarms only, the relieve control.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Custom WebViewClient for alarm detail HTML display.
 */
class DetailsWebViewClient extends WebViewClient {
	final AlarmDetailsActivity activity;

	DetailsWebViewClient(AlarmDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here means this WebView handles every link itself,
		// so none is passed to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The relieve control is shown only when type is 0, so other types never display it.
		if (activity.type == 0) {
			activity.tvAlarmRelieve.setVisibility(View.VISIBLE);
		}

		activity.rlWarranty.setVisibility(View.VISIBLE);
		activity.warrantyView.setVisibility(View.VISIBLE);
		activity.warrantyViews.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}
}
