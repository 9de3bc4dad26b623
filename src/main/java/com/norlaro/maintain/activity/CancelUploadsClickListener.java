/*
 * Confirm action of the leave-while-uploading dialog. It closes the dialog, cancels every upload
 * handler the adapter holds, and then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelUploadsClickListener implements View.OnClickListener {
    final OnlineEditActivity activity;
    private final TipDialog dialog;

    CancelUploadsClickListener(OnlineEditActivity acty, TipDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Every handler in the adapter's list is cancelled in order before finish, so uploads
        // don't keep running once the screen is gone.
        List<HttpHandler<File>> handlerlist = this.activity.adapter.getHttpHandlers();
        int size = handlerlist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                handlerlist.get(i).cancel();
            }
        }
        this.activity.finish();
    }
}
