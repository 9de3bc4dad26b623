/*
 * Caches a user row's views; section rows fill only the title.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class UserViewHolder {
	public TextView title;
	public CheckBox checkBox;
	public ImageView avatar;

}
