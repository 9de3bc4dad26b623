/*
 * Click handler that fills the popup's views from the captured JSON object and then shows the
 * popup; on every click, initWindowView runs before initPopuWindow with the same object.
 */
package com.norlaro.maintain.chatui.session;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ShowPopupClickListener implements View.OnClickListener {

    final SessionActivity activity;
    private final JSONObject object;

    ShowPopupClickListener(SessionActivity activity, JSONObject object) {
        this.activity = activity;
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        activity.initWindowView(object);
        activity.initPopuWindow();
    }
}
