/*
 * Click listener that closes the file screen's tip dialog, which it reaches through the item-click
 * listener that created it.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final FileItemClickListener2 parent;

    DismissDialogListener2(FileItemClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.myDialog.dismiss();
    }
}
