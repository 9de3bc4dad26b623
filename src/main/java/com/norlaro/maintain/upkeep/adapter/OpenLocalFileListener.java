/*
 * Opens the file at a path fixed when the listener is built, used for rows already finished or
 * restored from the database.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.view.View;

import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class OpenLocalFileListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final String path;

    OpenLocalFileListener(FileListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        FileUtils2.openFile(new File(path), adapter.context);
    }
}
