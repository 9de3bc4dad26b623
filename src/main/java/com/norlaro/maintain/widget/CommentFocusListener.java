/*
 * When the comment input gains focus, sets the dialog window's soft input mode so the keyboard is
 * shown; losing focus changes nothing.
 */
package com.norlaro.maintain.widget;

import android.view.View;
import android.view.WindowManager;

/**
 * CommentInputDialog onFocusChange(android.view.View, boolean) listener.
 */
class CommentFocusListener implements View.OnFocusChangeListener {
    final CommentInputDialog dialog;

    CommentFocusListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
