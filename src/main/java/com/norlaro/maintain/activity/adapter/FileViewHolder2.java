/*
 * Plain container for the views of one row. Its fields are public, so code outside this package
 * can fill and read them.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 我的文件（item_myfile_child）一行的视图。downloadText 显示下载状态和进度文字，
 * textOne、textTwo 显示来源或所属项目、设备。
 */
public class FileViewHolder2 {
	public CheckBox checkBox;
	public ImageView icon;
	public TextView name;
	public TextView size;
	public TextView time;
	public TextView textOne;
	public TextView textTwo;
	public TextView downloadText;
	public ProgressBar progressBar;
}
