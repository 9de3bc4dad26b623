/*
 * Handles the reply to a status change sent by OnlineStatusClickListener. On a code below 300, it
 * toasts the action name followed by 成功！ and reloads one list chosen by tab.
 */
package com.norlaro.maintain.activity;

import android.widget.Toast;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class StatusChangeCallback extends ApiListener {

    final OnlineStatusClickListener listener;
    private final String message;
    private final int tab;

    StatusChangeCallback(OnlineStatusClickListener listener, String message, int tab) {
        this.listener = listener;
        this.message = message;
        this.tab = tab;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = result.getJSONObject("error").getInt("code");
            // Error codes end silently, with no toast and no refresh.
            if (code >= 300) {
                return;
            }
            Toast.makeText(listener.fragment.getActivity(), message + "成功！", Toast.LENGTH_SHORT).show();
            // Tab 0 reloads the underway list and tab 1 reloads the completed list. Any other tab
            // reloads nothing.
            switch (tab) {
                case 0:
                    listener.fragment.refreshUnderway();
                    break;
                case 1:
                    listener.fragment.refreshComplete();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
