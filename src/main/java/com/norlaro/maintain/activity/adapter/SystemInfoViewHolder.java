/*
 * Caches the topic layout, content text and date views of one system-information row.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class SystemInfoViewHolder {
	public RelativeLayout topicLayout;
	public TextView contentText;
	public TextView dateText;
}
