/*
 * Handles a tap on a file row's delete icon: it cancels the file's running transfer when a handler
 * is attached, then removes the row from the adapter's list and redraws the list.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;

class DeleteClickListener implements View.OnClickListener {
    private final FileInfo fileInfo;
    private final int position;
    final FileListAdapter adapter;

    DeleteClickListener(FileListAdapter adapter, FileInfo fileInfo, int position) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (fileInfo.handler != null) {
            fileInfo.handler.cancel();
            fileInfo.handler = null;
        }

        // Removes by the position captured when the row was bound.
        adapter.files.remove(position);
        adapter.notifyDataSetChanged();
    }
}
