package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * FileListAdapter2 的行视图（item_deciveinformation）。字段名与视图按 id 对应，不按名称：
 * titleText 是文件图标，iconImage 是文件名，typeText 是下载次数，thumbImage 是所属项目，
 * progressBar 是所属设备，statusText 是下载/查看按钮，retryButton 是进度条，
 * adapter 是下载失败提示，progressText 是进度文字。
 */
class FileViewHolder4 {
  ImageView titleText;
  TextView iconImage;
  TextView typeText;
  TextView sizeText;
  TextView dateText;
  TextView thumbImage;
  TextView progressBar;
  TextView statusText;
  ProgressBar retryButton;
  TextView adapter;
  TextView progressText;
}
