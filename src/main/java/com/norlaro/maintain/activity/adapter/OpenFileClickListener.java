/*
 * Opens an attachment's local copy on click. It wraps FileInfo.getFilePath() in a File and passes
 * it with the adapter's context to FileUtils2.openFile. The path is read at click time, so it
 * reflects the path stored after a download.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class OpenFileClickListener implements View.OnClickListener {
  OpenFileClickListener(AttachmentAdapter adapter2, FileInfo file2) {
    adapter = adapter2;
    file = file2;
  }

  final AttachmentAdapter adapter;
  private final FileInfo file;

  @Override
  public void onClick(View v) {
    FileUtils2.openFile(new File(file.getFilePath()), adapter.context);
  }

}
