/*
 * Caches one file row's views; the transfer callbacks fetch it by position to move progressBar and
 * statusText during a transfer.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * GroupFileListAdapter中item holder
 */
class GroupFileViewHolder {
	LinearLayout layout;

	ImageView icon;
	TextView nameText;
	TextView sizeText;
	TextView timeText;
	TextView fromText;
	ProgressBar progressBar;
	TextView statusText;
}
