/*
 * Opens the system dialer prefilled with the user's phone1 when the call icon is tapped.
 * ACTION_DIAL only fills in the number; the user still has to press call.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;

/**
 * 点电话图标打开拨号界面并填入该用户的 phone1，由用户自己拨出。
 */
class UserCallClickListener implements View.OnClickListener {
    final UserAdapter adapter;

    UserCallClickListener(UserAdapter adapter2, UserInfo user2) {
        adapter = adapter2;
        user = user2;
    }

    private final UserInfo user;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone1()));
        // The adapter's context is used to start the dialer.
        adapter.context.startActivity(intent);
    }
}
