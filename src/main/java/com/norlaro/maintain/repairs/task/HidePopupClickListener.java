/*
 * Click handler that closes TaskDatailsActivity's popup window by calling its hidePopupWindow.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {
    final TaskDatailsActivity activity;
    HidePopupClickListener(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.hidePopupWindow();
    }
}
