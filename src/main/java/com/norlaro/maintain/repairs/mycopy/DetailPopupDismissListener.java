/*
 * Click handler that asks the owning CopyDatailsActivity to hide its popup window, holding nothing
 * but that activity reference.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

class DetailPopupDismissListener implements View.OnClickListener {

    final CopyDatailsActivity activity;

    DetailPopupDismissListener(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopupWindow();
    }
}
