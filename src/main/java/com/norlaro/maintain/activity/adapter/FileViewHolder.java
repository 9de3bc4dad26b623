/*
 * Holds the views of one FileListAdapter row, so getView looks them up only once for each inflated
 * row.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件管理列表一行的视图。checkBox 只在编辑模式下显示。
 */
public class FileViewHolder {
	public CheckBox checkBox;
	ImageView icon;
	TextView name;
	TextView info;
}
