/*
 * Handles the reply to a not-shared log's pin or unpin request. A status code below 300 toasts the
 * cancel-top or set-top message, chosen by the up flag of the log at the request's position, and
 * then refreshes the not-shared list. Other codes show nothing, and network failures get only the
 * base ApiListener handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class NotSharedTopCallback extends
        ApiListener {
    final NotSharedTopClickListener parent;
    private final int position;

    NotSharedTopCallback(NotSharedTopClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException exception,
                          String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject resObject = t
                    .getJSONObject("error");
            int code = resObject.getInt("code");
            // The flag is read before refreshNotShared is called, from the log still at the
            // request's position.
            if (code < 300) {
                if (parent.listener.fragment.notSharedList
                        .get(position).getUpFlag() == 0) {
                    parent.listener.fragment.activity
                            .showToast(R.string.cancle_top_success);
                } else {
                    parent.listener.fragment.activity
                            .showToast(R.string.set_top_success);
                }
                parent.listener.fragment.refreshNotShared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
