/*
 * Holds one label TextView for a row of its owning ProjectAdapter.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.TextView;

class LabelHolder {
    final ProjectAdapter owner;
    TextView label;

    LabelHolder(ProjectAdapter owner) {
        this.owner = owner;
    }
}
