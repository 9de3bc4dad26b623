/*
 * Opens ViewPersonIm for the contact at the stored position, passing its id under "data", then
 * closes the popup.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.TelChatDialog;

class ViewPersonClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    private final int position;
    private final TelChatDialog popup;

    ViewPersonClickListener(ContactsActivity acty, int position, TelChatDialog dialog) {
        this.activity = acty;
        this.position = position;
        popup = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ViewPersonIm.class);
        // Only the id string is passed, not the UserInfo object.
        intent.putExtra("data", activity.mListItems.get(position).getId());
        activity.startActivity(intent);
        popup.dismiss();
    }
}
