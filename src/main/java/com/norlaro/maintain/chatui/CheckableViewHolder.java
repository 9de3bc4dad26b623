/*
 * Caches the checkbox, avatar and name views of one row_view row, so CheckableMemberAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.norlaro.maintain.chatui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckableViewHolder {
    final CreateChatActy activity;
    public CheckBox checkBox;
    public ImageView avatarView;
    public TextView nameView;

    public CheckableViewHolder(CreateChatActy activity) {
        this.activity = activity;
    }
}
