/*
 * Holds a group row's name and member-count views and up to four avatar views; avatars the row's
 * layout lacks stay null.
 */
package com.norlaro.maintain.chatui.adapter;

import android.widget.TextView;

import com.norlaro.maintain.widget.CircleImageView;

class GroupViewHolder {
    TextView nameView;
    TextView membersView;
    CircleImageView avatar1;
    CircleImageView avatar2;
    CircleImageView avatar3;
    CircleImageView avatar4;
}
