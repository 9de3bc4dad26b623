/*
 * Caches the views of one attachment row. The download classes update its progress bar, status
 * text and retry button as a transfer advances.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FileViewHolder3 {
  FileViewHolder3(AttachmentAdapter adapter) {
    this.adapter = adapter;
  }

  final AttachmentAdapter adapter;
  TextView titleText;
  ImageView iconImage;
  TextView typeText;
  TextView sizeText;
  TextView dateText;
  ImageView thumbImage;
  ProgressBar progressBar;
  TextView statusText;
  TextView retryButton;

}
