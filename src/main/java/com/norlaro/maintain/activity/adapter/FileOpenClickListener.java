/*
 * Opens a downloaded file with FileUtils2.openFile, using the adapter's context; bindOpenButton
 * creates one of these with the saved path of its file.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class FileOpenClickListener implements View.OnClickListener {
    private final String filePath;
    final FileListAdapter2 adapter;

    FileOpenClickListener(FileListAdapter2 adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        FileUtils2.openFile(new File(filePath), adapter.context);
    }
}
