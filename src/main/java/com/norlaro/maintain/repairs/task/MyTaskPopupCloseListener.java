/*
 * Closes the activity's popup window and does nothing else, so pending filter picks are neither
 * applied nor reloaded.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

class MyTaskPopupCloseListener implements View.OnClickListener {

    final MyTaskActivity activity;

    MyTaskPopupCloseListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.hidePopupWindow();
    }
}
