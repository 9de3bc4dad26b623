/*
 * Default listener for TopDeleteDialog's top row; its onClick is empty, so clicks do nothing until
 * it is replaced.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * TopDeleteDialog onClick(android.view.View) listener.
 */
class TopDeleteTopListener implements View.OnClickListener {
    final TopDeleteDialog dialog;

    TopDeleteTopListener(TopDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
