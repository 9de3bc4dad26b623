/*
 * Once a picked file has been renamed, starts its upload and appends it to fileData, the list the
 * adapter shows. It then scrolls the page to the bottom so the new row is visible.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class EditLogAttachmentListener implements FileRenameListener {
    final EditLogActivity activity;

    EditLogAttachmentListener(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onRenamed(FileInfo file) {
        activity.uploadFile(file);
        activity.fileData.add(file);
        activity.adapter.notifyDataSetChanged();
        // Posted so the scroll runs after the list has been re-laid out.
        activity.scrollView.post(new EditLogAttachmentScrollRunnable(this));
    }
}
