package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.widget.TelChatDialog;

/**
 * Opens a chat session with the chosen contact, then closes the popup.
 */
class ContactChatClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    private final int position;
    private final TelChatDialog popup;

    ContactChatClickListener(ContactsActivity acty, int position2, TelChatDialog dialog) {
        this.activity = acty;
        position = position2;
        popup = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SessionActivity.class);
        // The session gets the user id as userName, chat type 1 and the chat name as nick.
        // Position indexes mListItems, the list the rows show.
        intent.putExtra("userName", activity.mListItems.get(position).getId());
        intent.putExtra("chatType", 1);
        intent.putExtra("nick", activity.mListItems
                .get(position).getChatName());
        activity.startActivity(intent);
        popup.dismiss();
    }
}
