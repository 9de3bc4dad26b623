/*
 * Caches the views of one file row so FileListAdapter and its listeners can update a row found
 * through findViewHolder without searching its layout again.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FileViewHolder {
    final FileListAdapter adapter;
    TextView username;
    ImageView fileType;
    TextView fileName;
    TextView fileSize;
    ImageView deleteBtn;
    ProgressBar progressBar;
    TextView progressText;
    TextView uploadTime;
    TextView downloadText;

    FileViewHolder(FileListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
