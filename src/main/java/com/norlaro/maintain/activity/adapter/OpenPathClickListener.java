/*
 * Opens a file given as a path string through FileUtils2.openFile. Unlike OpenFileClickListener,
 * the path is fixed when the listener is created.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class OpenPathClickListener implements View.OnClickListener {
  OpenPathClickListener(AttachmentAdapter adapter2, String path2) {
    adapter = adapter2;
    path = path2;
  }

  final AttachmentAdapter adapter;
  private final String path;

  @Override
  public void onClick(View v) {
    FileUtils2.openFile(new File(path), adapter.context);
  }

}
