/*
 * Click listener holding a ChatItemDialog whose onClick does nothing, so clicks on the view it is
 * set on have no effect.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * ChatItemDialog onClick(android.view.View) listener.
 */
class ChatNoOpClickListener implements View.OnClickListener {
    final ChatItemDialog owner;

    ChatNoOpClickListener(ChatItemDialog chatItemDialog) {
        owner = chatItemDialog;
    }

    @Override
    public void onClick(View view) {
    }
}
