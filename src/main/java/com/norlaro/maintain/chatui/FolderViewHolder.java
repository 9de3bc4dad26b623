/*
 * Caches a folder header's name label and its expand arrow for reuse.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * GroupFileListAdapter中group的viewHolder
 */
class FolderViewHolder {
	TextView nameText;
	ImageView arrowImage;
}
