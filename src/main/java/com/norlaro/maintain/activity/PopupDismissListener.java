/*
 * Click handler that only closes the contact action popup. The other row actions dismiss it
 * themselves after starting their screen.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TelChatDialog;

class PopupDismissListener implements View.OnClickListener {
    final ContactsActivity activity;
    private final TelChatDialog popup;

    PopupDismissListener(ContactsActivity acty, TelChatDialog dialog) {
        this.activity = acty;
        this.popup = dialog;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
