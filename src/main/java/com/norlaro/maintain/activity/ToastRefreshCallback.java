/*
 * After an action request succeeds, shows the given message followed by 成功！ as a toast. Type 0
 * then refreshes the current list and type 1 the history list; any other type refreshes nothing.
 * The owner's acty field supplies both the Context and the refresh methods. Codes of 300 or more
 * do nothing.
 */
package com.norlaro.maintain.activity;

import android.widget.Toast;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ToastRefreshCallback extends ApiListener {
    final AnnouncementClickListener activity;
    private final String message;
    private final int type;

    ToastRefreshCallback(AnnouncementClickListener acty, String message2, int type2) {
        this.activity = acty;
        message = message2;
        type = type2;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                // acty serves as the toast's Context.
                Toast.makeText(activity.acty, message + "成功！", Toast.LENGTH_SHORT).show();
                switch (type) {
                    case 0:
                        activity.acty.refreshcurList();
                        break;
                    case 1:
                        activity.acty.refreshhistoryList();
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
