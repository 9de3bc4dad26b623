/*
 * Confirm handler for leaving the log details screen. It closes the dialog, cancels every
 * HttpHandler the adapter reports, and then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class LogCancelDownloadListener implements android.view.View.OnClickListener{
    final LogDetilsActivity logDetailsActivity;
    private final TipDialog dialog;
    LogCancelDownloadListener(LogDetilsActivity logDetailsActivity,TipDialog tipDialog){
        this.logDetailsActivity = logDetailsActivity;
        dialog = tipDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        List<HttpHandler<File>> taskList = logDetailsActivity.adapter.getHttpHandlers();
        // Each transfer is cancelled before finish, so none keep running after the screen closes.
        // With an empty list, control goes straight to finish.
        if (taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                taskList.get(i).cancel();
            }
        }
        logDetailsActivity.finish();
    }
}
