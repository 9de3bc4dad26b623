/*
 * Closes the underway task screen from its confirmation dialog: it dismisses the dialog, cancels
 * every download handler that the adapter tracks, and then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelDownloadsClickListener3 implements View.OnClickListener {
    private final TipDialog dialog1;

    CancelDownloadsClickListener3(OnlineUnderwayActivity activity, TipDialog d) {
        this.activity = activity;
        this.dialog1 = d;
    }

    @Override
    public void onClick(View v) {
        this.dialog1.dismiss();
        List<HttpHandler<File>> httpHandlers = this.activity.adapter
                .getHttpHandlers();
        // Cancelling first stops tracked transfers before the activity ends; an empty list skips
        // the loop.
        if (httpHandlers.size() > 0) {
            for (int i = 0; i < httpHandlers.size(); i++) {
                HttpHandler<File> handler = httpHandlers
                        .get(i);
                handler.cancel();
            }
        }
        this.activity.finish();
    }

    final OnlineUnderwayActivity activity;
}
