/*
 * Caches the avatar, name and call-icon views of one UserAdapter row.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder2 {
    public ImageView headImage;
    public TextView nameText;
    public ImageView callImage;
}
