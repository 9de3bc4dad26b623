/*
 * Holds the text view and layout of one failure row, stored as the row's tag by FailureListAdapter
 * so a reused row skips findViewById.
 */
package com.norlaro.maintain.repairs;

import android.widget.LinearLayout;
import android.widget.TextView;

public class FailureViewHolder {
    public TextView fairText;
    public LinearLayout fairLayout;

    final ArtSerTktActivity activity;

    public FailureViewHolder(ArtSerTktActivity activity) {
        this.activity = activity;
    }
}
