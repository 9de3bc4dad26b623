/*
 * Caches the four views of a comment row, so getView finds them once per inflated row and reads
 * them from the tag afterwards.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
	public TextView timeText;
	public ImageView headImage;
	public TextView nameText;
	public TextView contentText;
}
