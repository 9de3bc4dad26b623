/*
 * Touch handler that flips the activity's mExpand flag and switches the bottom area back to its
 * business panel, hiding the buttons, emoji icons, keyboard, popup and consult view.
 */
package com.norlaro.maintain.chatui.session;

import android.view.MotionEvent;
import android.view.View;

class ExpandToggleTouchListener implements View.OnTouchListener {
    
    final SessionActivity activity;

    ExpandToggleTouchListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.mExpand = !activity.mExpand;
        activity.btnContainer.setVisibility(View.GONE);
        activity.emojiIconContainer.setVisibility(View.GONE);
        activity.hideKeyboard();
        activity.dismisspw();
        activity.mConsult.setVisibility(View.GONE);
        activity.mBusiness.setVisibility(View.VISIBLE);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
