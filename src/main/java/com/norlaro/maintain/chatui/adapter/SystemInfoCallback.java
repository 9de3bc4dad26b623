/*
 * Handles the reply to a status lookup for a pending invitation. On a success code it reads status
 * from the first entry of objCollection, folds reply statuses into display ones, and redraws the
 * holder's buttons or result. The item is captured from holder.item when the callback is built and
 * compared again on reply, so a holder that was given another item meanwhile is left alone.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待审核邀请的当前状态（user/getMsgById）：按服务器上的状态显示同意/拒绝按钮或结果
 */
class SystemInfoCallback extends ApiListener {
    final SystemMessageAdapter adapter;
    private final CompanyMessageViewHolder holder;
    private final SystemInformationItem item;

    SystemInfoCallback(SystemMessageAdapter adapter, CompanyMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = holder.item;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300 && holder.item == item) {
                // Only index 0 is read; an empty array throws JSONException, which is caught, so
                // the row stays as it was.
                JSONObject info = response.getJSONArray("objCollection").getJSONObject(0);
                int status = info.getInt("status");
                // 回复状态 5、6、7 显示为 1（已同意）、2（已拒绝）、3（已失效）
                if (status >= 5) {
                    status = status - 4;
                }
                adapter.updateStatusViews(status, holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
