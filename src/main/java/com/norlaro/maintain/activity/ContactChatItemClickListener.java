/*
 * Click handler that opens SessionActivity for one contact row and then closes the TelChatDialog.
 * The position is fixed when the listener is built, so it must still index the same row of
 * mListItems when the click arrives.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.widget.TelChatDialog;

/**
 * Starts a chat with the contact at position in mListItems and then closes the popup.
 */
class ContactChatItemClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    private final int position;
    private final TelChatDialog popup;

    ContactChatItemClickListener(ContactsActivity acty, int position2, TelChatDialog dialog) {
        this.activity = acty;
        position = position2;
        popup = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SessionActivity.class);
        // The session receives the contact's id under the key userName, not a display name.
        intent.putExtra("userName", activity.mListItems.get(position).getId());
        intent.putExtra("chatType", 1);
        intent.putExtra("nick", activity.mListItems
                .get(position).getChatName());
        activity.startActivity(intent);
        // The popup is closed only after the new screen has been started.
        popup.dismiss();
    }

}
