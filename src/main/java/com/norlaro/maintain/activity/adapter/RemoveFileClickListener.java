/*
 * Removes one attachment row on click. A running download handler is cancelled and cleared first.
 * Then the entry at the captured position is dropped from the adapter's files and the list is
 * refreshed.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;

class RemoveFileClickListener implements View.OnClickListener {
  RemoveFileClickListener(AttachmentAdapter adapter2, FileInfo file2, int position2) {
    adapter = adapter2;
    file = file2;
    position = position2;
  }

  final AttachmentAdapter adapter;
  private final FileInfo file;
  private final int position;

  @Override
  public void onClick(View v) {
    if (file.handler != null) {
      file.handler.cancel();
      file.handler = null;
    }
    adapter.files.remove(position);
    adapter.notifyDataSetChanged();
  }

}
