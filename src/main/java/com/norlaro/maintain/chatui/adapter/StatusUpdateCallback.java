/*
 * Handles the server reply to an accept or reject sent for an invitation row. The item is read
 * from adapter.item when this callback is built, so the caller must set adapter.item before
 * creating it. On success, the chat message's status and view_status attributes are rewritten from
 * that item and saved through EMChatManager, and the row is redrawn if its holder still shows the
 * item. On failure, the server's error text is shown in a toast.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意/拒绝邀请的回复结果：成功后这一行显示结果，消息里的状态也改掉，再次打开时不再显示按钮
 */
class StatusUpdateCallback extends ApiListener {
    final SystemMessageAdapter adapter;
    private final CompanyMessageViewHolder holder;
    private final EMMessage message;
    private final SystemInformationItem item;

    StatusUpdateCallback(SystemMessageAdapter adapter, CompanyMessageViewHolder holder, EMMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.item = adapter.item;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Any error code below 300 counts as success; a missing error object throws
            // JSONException, which is only printed.
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                int status = item.getStatus();
                message.setAttribute("status", String.valueOf(status));
                message.setAttribute("view_status", String.valueOf(item.getView_status()));
                EMChatManager.getInstance().updateMessageBody(message);
                if (holder.item == item) {
                    // Statuses 5 and above are shifted down by 4 for display, so a stored 6 shows
                    // as 2; lower values pass through unchanged.
                    adapter.updateStatusViews(status >= 5 ? status - 4 : status, holder);
                }
            } else {
                ToastUtil.showToast(response.getJSONObject("error").optString("msg", "操作失败"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
