/*
 * Refreshes the mine screen's profile header when an action_user_loginsb or action_update_name
 * broadcast arrives. With a current user set, it loads the avatar from the image base URL plus the
 * avatar path, using the default head icon while loading and on failure. It then shows the display
 * name, shows the position only when a company is set, and switches the login label to the exit
 * text and colour.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

/**
 * UserInfo Change Receiver
 *
 */
class UserInfoReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    UserInfoReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_user_loginsb".equals(intent.getAction()) || "action_update_name".equals(intent.getAction())) {
            // Without a current user, the header is left unchanged.
            if (BaseActivity.currUser != null) {
                // An empty avatar skips loading, so the view keeps whatever image it already had.
                if (!TextUtil.isEmpty(BaseActivity.currUser.getAvatar())) {
                    fragment.bitmapUtils.configDefaultLoadingImage(R.drawable.default_person_head_icon);
                    fragment.bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
                    fragment.bitmapUtils.display(fragment.headIV, ServerConfig.IMAGE_URL + BaseActivity.currUser.getAvatar());
                }
                fragment.nameTV.setVisibility(View.VISIBLE);
                fragment.nameTV.setText(BaseActivity.currUser.getShowName());
                // The check is on the company, but the text shown is the position.
                if (BaseActivity.currUser.getCompany() != null) {
                    fragment.positionTV.setVisibility(View.VISIBLE);
                    fragment.positionTV.setText(BaseActivity.currUser.getPositon());
                } else {
                    fragment.positionTV.setVisibility(View.GONE);
                }
                fragment.loginTV.setText(fragment.getResources().getString(R.string.exit));
                fragment.loginTV.setTextColor(fragment.getResources().getColor(R.color.exit_text));
            }
        }
    }
}
