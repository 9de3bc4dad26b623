/*
 * Deletes the files the user checked in MyFileActy and then leaves edit mode. It removes the
 * checked entries from the attachment database and deletes each file that exists on disk. It then
 * drops each entry from every child group that holds it, clears the selection, and resets the edit
 * controls to their idle state.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.ershun.maintain.R;

import java.io.File;

class FileDeleteConfirmListener implements View.OnClickListener {
    final MyFileActy activity;

    FileDeleteConfirmListener(MyFileActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        // The database rows are removed first, in one call over the whole checked list, before any
        // file on disk is touched.
        activity.adAttachmentDB.deleteAttachments(activity.checkFile);
        int size = activity.checkFile.size();
        for (int i = 0; i < size; i++) {
            FileInfo tempLocalFile = activity.checkFile.get(i);
            File del = new File(tempLocalFile
                    .getFilePath());
            if (del.exists()) {
                del.delete();
            }
            // Each file is searched for in every group, so an entry listed in several groups is
            // removed from each of them.
            for (int j = 0; j < activity.childList.size(); j++) {
                if (activity.childList.get(j).contains(
                        tempLocalFile)) {
                    activity.childList.get(j).remove(
                            tempLocalFile);
                }
            }
        }
        // Clearing the selection after the loop keeps deleted entries out of the next edit
        // session.
        activity.checkFile.clear();
        activity.adapter.setEditMode(false);
        activity.isEdit = true;
        activity.adapter
                .notifyDataSetChanged();
        activity.rightTV
                .setImageResource(R.drawable.image_editor);
        activity.deleteTV.setText("删除");
        // The action buttons stay disabled until new items are checked.
        activity.openTV.setEnabled(false);
        activity.renameTV.setEnabled(false);
        activity.deleteTV.setEnabled(false);
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
