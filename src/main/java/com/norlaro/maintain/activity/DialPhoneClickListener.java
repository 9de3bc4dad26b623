/*
 * Opens the dialer with the phone1 number of the contact at the stored position, then closes the
 * popup. ACTION_DIAL only fills in the number; the user still places the call.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.TelChatDialog;

class DialPhoneClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    private final int position;
    private final TelChatDialog popup;

    DialPhoneClickListener(ContactsActivity acty, int position2, TelChatDialog dialog) {
        this.activity = acty;
        position = position2;
        popup = dialog;
    }

    @Override
    public void onClick(View v) {
        // The number is read from mListItems, the list the rows show (section rows included).
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + activity.mListItems.get(position).getPhone1()));
        // Runs the dialer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        popup.dismiss();
    }
}
