/*
 * Confirm button of a TipDialog. It closes the dialog, cancels every HttpHandler the adapter
 * holds, then finishes OnlineCompletedActivity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

final class CancelDownloadsClickListener implements View.OnClickListener {

    final OnlineCompletedActivity activity;

    private final TipDialog dialog;

    CancelDownloadsClickListener(OnlineCompletedActivity acty, TipDialog dialog) {
        activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        List<HttpHandler<File>> handlers = activity.adapter.getHttpHandlers();
        // The size check only skips an empty list; each handler is cancelled in order before the
        // activity finishes.
        if (handlers.size() > 0) {
            for (int i = 0; i < handlers.size(); i++) {
                HttpHandler<File> httpHandler = handlers.get(i);
                httpHandler.cancel();
            }
        }
        activity.finish();
    }
}
