/*
 * Confirm button of the attachment delete dialog: it closes the dialog, removes this attachment
 * from mListData and refreshes the list.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;

class NewOnlineDeleteListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final FileInfo attachment;

    NewOnlineDeleteListener(NewOnlineActivity activity, FileInfo attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        // List.remove(Object) matches by equals and removes only the first matching entry.
        activity.mListData.remove(attachment);
        activity.adapter.notifyDataSetChanged();
    }
}
