/*
 * Confirm button of the submit dialog: it closes the dialog and sends a PUT to
 * maintenance/submitmci for the current task, and SubmitCallback handles the reply.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

class SubmitConfirmListener implements View.OnClickListener {

    final IStartUpUnderWay activity;

    private final TipDialog submitDialog;

    SubmitConfirmListener(IStartUpUnderWay activity, TipDialog submitDialog) {
        this.activity = activity;
        this.submitDialog = submitDialog;
    }

    @Override
    public void onClick(View v) {
        submitDialog.dismiss();
        SimpleApiClient client = new SimpleApiClient(new SubmitCallback(this));
        // Example: task id 42 gives the path maintenance/submitmci/42. taskEntity must already be
        // loaded.
        String url = String.format("maintenance/submitmci/%s", String.valueOf(activity.taskEntity.getId()));
        client.put(url);
    }
}
