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
    public void onRenamed(FileInfo localFile) {
        activity.adAttachmentDB.updateAttachment(localFile.getUuid(), localFile.getFilename(), localFile.getFilePath());
        for (int i = 0; i < activity. childList.size(); i++) {
            for (int j = 0; j < activity. childList.get(i).size(); j++) {
                if (activity. childList.get(i).get(j)
                        .equals(file)) {
                    activity. childList.get(i).get(j)
                            .setFilename(localFile.getFilename());
                }
            }
        }
        activity. adapter.notifyDataSetChanged();
    }
}
