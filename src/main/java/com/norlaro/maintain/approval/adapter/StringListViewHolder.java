/*
 * Caches the text view of one StringListAdapter row, kept as the row's tag.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

public class StringListViewHolder {
    public TextView nameText;
}
