/*
 * Opens a row's file with FileUtils2 when tapped, reading the path from the FileInfo at tap time,
 * so a path set after binding is still used.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class OpenFileListener implements View.OnClickListener {
    private final FileInfo fileInfo;
    final FileListAdapter adapter;

    OpenFileListener(FileListAdapter adapter, FileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        FileUtils2.openFile(new File(fileInfo.getFilePath()), adapter.context);
    }
}
