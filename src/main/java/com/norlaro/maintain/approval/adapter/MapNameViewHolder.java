/*
 * Caches the name view of one MapNameAdapter row, kept as the row's tag.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

public class MapNameViewHolder {
    public TextView nameText;
}
