/*
 * Click handler for a TipDialog button that closes the dialog, cancels every download handler the
 * chat adapter reports, and then finishes the chat screen.
 */
package com.norlaro.maintain.chatui.session;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.util.List;

class CancelDownloadClickListener implements View.OnClickListener {
    final SessionActivity activity;
    private final TipDialog dialog;

    CancelDownloadClickListener(SessionActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The transfers are cancelled before finish(), so each listed handler is told to stop
        // while the activity still exists.
        List<HttpHandler> Result = activity.adapter.getDownloadHandlers();
        if (Result.size() > 0) {
            for (int i = 0; i < Result.size(); i++) {
                HttpHandler httpHandler = Result.get(i);
                httpHandler.cancel();
            }
        }
        activity.finish();
    }
}
