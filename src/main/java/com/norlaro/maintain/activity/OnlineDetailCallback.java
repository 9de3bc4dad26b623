/*
 * Loads one online record into OnlineCompletedActivity. On a code below 300, the first
 * objCollection entry replaces onlineDdtail and initData redraws the screen. A group id switches
 * the top-right icon to the chat icon and shows the bubble when that conversation has unread
 * messages, and then the file list is requested for sessionId and the loader is hidden. Other
 * codes hide the loader and show the server's msg, falling back to the code itself.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

final class OnlineDetailCallback extends ApiListener {

    final OnlineCompletedActivity activity;

    private final Long sessionId;

    OnlineDetailCallback(OnlineCompletedActivity acty, Long sessionId) {
        activity = acty;
        this.sessionId = sessionId;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray objs = responseObj.getJSONArray("objCollection");
                JSONObject obj = objs.getJSONObject(0);
                Gson gson = new Gson();
                // onlineDdtail must be set before initData and the group checks, since they all
                // read it.
                activity.onlineDdtail = gson.fromJson(obj.toString(), OnlineInfo.class);
                activity.initData();
                OnlineCompletedActivity.currUser.getId().equals(activity.onlineDdtail.getSubmitter().getId());
                if (!TextUtil.isEmpty(activity.onlineDdtail.getGroupId())) {

                    activity.rightIV.setImageResource(R.drawable.icon_zaixian_talk);
                    EMConversation mCurrentConversation =
                            EMChatManager.getInstance().getConversation(activity.onlineDdtail.getGroupId());
                    int mUnReadMsgCount = mCurrentConversation.getUnreadMsgCount();
                    // Only a positive unread count shows the bubble; a count of zero leaves its
                    // visibility unchanged rather than hiding it.
                    if (mUnReadMsgCount > 0) {
                        activity.chatBubble.setVisibility(View.VISIBLE);
                    }
                }
                activity.getFileList(sessionId);
                activity.hideLoading();
            } else {
                activity.hideLoading();
                activity.showToast(error.optString("msg", String.valueOf(code)));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
