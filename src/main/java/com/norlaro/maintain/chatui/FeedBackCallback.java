/*
 * On any successful reply, shows a thank-you toast and closes the feedback screen. A failure goes
 * only to the base handler, so the screen stays open.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class FeedBackCallback extends ApiListener {
    final ChatFeedBackActy activity;

   FeedBackCallback(ChatFeedBackActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.showToast("感谢您对蓝海团队的支持\n\b\b\b我们将尽力做到更好");
        this.activity.finish();
    }
}
