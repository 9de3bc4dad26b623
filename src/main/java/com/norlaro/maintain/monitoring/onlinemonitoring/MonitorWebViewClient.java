/*
 * Keeps chart pages inside the activity's WebView and ties the loading dialog and the time list to
 * page loads. The dialog shows when a page starts and closes when it finishes, and timeLV appears
 * only once a page has finished.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MonitorWebViewClient extends WebViewClient {
    final MonitorLineChartActy activity;

    MonitorWebViewClient(MonitorLineChartActy acty) {
        activity = acty;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The dialog may not exist, hence the null checks here and on page start.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.timeLV.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.show();
        super.onPageStarted(view, url, favicon);
    }
}
