/*
 * Applies a finished rename to MyFileActy's stored attachment row and to every matching list
 * entry, then redraws the list.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileRenameCallback implements FileRenameListener {
    final MyFileActy activity;
    private final FileInfo file;

    FileRenameCallback(MyFileActy activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onRenamed(FileInfo renamedFile) {
        // The database row is updated by uuid with both the new name and the new path.
        activity.adAttachmentDB.updateAttachment(renamedFile.getUuid(), renamedFile.getFilename(), renamedFile.getFilePath());
        for (int i = 0; i < activity. childList.size(); i++) {
            for (int j = 0; j < activity. childList.get(i).size(); j++) {
                // Matching uses equals against the file captured at construction; only the new
                // name is copied into each match.
                if (activity. childList.get(i).get(j)
                        .equals(file)) {
                    activity. childList.get(i).get(j)
                            .setFilename(renamedFile.getFilename());
                }
            }
        }
        activity. adapter.notifyDataSetChanged();
    }
}
