/*
 * Toggles the on-screen keyboard for the content field on click: it shows the keyboard if hidden
 * and hides it if shown. HIDE_NOT_ALWAYS leaves a keyboard that was forced open in place.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputToggleListener implements View.OnClickListener{

    final ScheduleDetilsActivity activity;

    SoftInputToggleListener(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.contentText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
