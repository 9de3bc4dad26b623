/*
 * When the comment input gains focus, sets the dialog window to keep the soft keyboard visible.
 * Losing focus changes nothing here, and hideKeyboard hides the keyboard.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.view.View;
import android.view.WindowManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final CommentDialog commentDialog;

    InputFocusListener(CommentDialog commentdialog) {
        commentDialog = commentdialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
