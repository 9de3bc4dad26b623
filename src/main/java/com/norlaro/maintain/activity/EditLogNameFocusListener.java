/*
 * On a tap of the log name field, toggles the soft keyboard. The HIDE_NOT_ALWAYS flag leaves a
 * keyboard the user opened explicitly in place.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditLogNameFocusListener implements View.OnClickListener {
    final EditLogActivity activity;

    EditLogNameFocusListener(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) activity.logNameET
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
