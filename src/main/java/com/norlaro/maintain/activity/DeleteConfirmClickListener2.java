/*
 * Confirm button of the attachment delete dialog in OnlineEditActivity. It closes the dialog and
 * sends an HTTP DELETE for one uploaded file. DeleteResponseCallback removes the row only after
 * the server answers.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;

class DeleteConfirmClickListener2 implements View.OnClickListener {

    final OnlineEditItemLongClickListener listener;
    private final FileInfo fileInfo;

    DeleteConfirmClickListener2(OnlineEditItemLongClickListener listener, FileInfo fileInfo) {
        this.listener = listener;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        listener.activity.deleteDialog.dismiss();
        ApiClient apiClient = new ApiClient(new DeleteResponseCallback(this,fileInfo));
        StringBuffer url = new StringBuffer();
        // Builds weibao/realtime/{repair id}/uploadfiles/{file id}; for example, ids 12 and 7 give
        // weibao/realtime/12/uploadfiles/7.
        url.append("weibao/realtime").append("/").append(listener.activity.onlineInfo.getId()).append("/")
                .append("uploadfiles").append("/").append(fileInfo.getId());
        apiClient.setDialog(listener.activity.createLoadingDialog(-1));
        apiClient.delete(url.toString());
    }
}
