/*
 * Caches the three text views of one spare-part row, kept as the row's tag by SheetListAdapter.
 */
package com.norlaro.maintain.repairs;

import android.widget.TextView;

public class SheetViewHolder {
    public TextView fairText;
    public TextView model;
    public TextView quantity;

    final ArtSerTktActivity activity;

    public SheetViewHolder(ArtSerTktActivity activity) {
        this.activity = activity;
    }
}
