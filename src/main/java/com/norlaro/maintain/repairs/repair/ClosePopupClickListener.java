/*
 * Click handler that closes the repairs list screen's popup by calling its hidePopupWindow method.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {

    final MyRepairsActivity activity;

    ClosePopupClickListener(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopupWindow();
    }

}
