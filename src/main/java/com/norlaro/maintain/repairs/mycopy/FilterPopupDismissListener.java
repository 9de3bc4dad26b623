/*
 * Click handler on the blank area of the filter popup that closes the popup through
 * hidePopupWindow without applying any selection.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

class FilterPopupDismissListener implements View.OnClickListener {

    final MyCopyActivity activity;

    FilterPopupDismissListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.hidePopupWindow();
    }
}
