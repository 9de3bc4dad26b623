/*
 * Opens the ViewPersonIm screen for one user when that user's avatar is tapped. It passes the
 * user's id under the "data" extra and starts the screen from the adapter's context.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.UserInfo;

class UserChatClickListener implements View.OnClickListener {
    final UserAdapter adapter;

    UserChatClickListener(UserAdapter adapter2, UserInfo user2) {
        adapter = adapter2;
        user = user2;
    }

    private final UserInfo user;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ViewPersonIm.class);
        intent.putExtra("data", user.getId());
        adapter.context.startActivity(intent);
    }
}
