/*
 * Click listener holding a ChatItemDialog whose onClick does nothing, so the view it is set on
 * ignores clicks.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * ChatItemDialog onClick(android.view.View) listener.
 */
class TelNoOpClickListener implements View.OnClickListener {
    final ChatItemDialog owner;

    TelNoOpClickListener(ChatItemDialog chatItemDialog) {
        owner = chatItemDialog;
    }

    @Override
    public void onClick(View view) {
    }
}
