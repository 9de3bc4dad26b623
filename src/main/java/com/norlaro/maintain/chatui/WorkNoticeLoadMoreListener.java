/*
 * When onCancel runs, pages up to 20 more messages into the work-notice conversation. It then
 * requests users/avatar data for the ids that getUserInfo finds in the loaded contents and that
 * the db lacks. Refreshing ends at once when nothing is shown or nothing more loads. Otherwise
 * WorkNoticeAvatarCallback ends it.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.CancelCallback;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class WorkNoticeLoadMoreListener implements CancelCallback {
    final WorkNoticeActy activity;

    WorkNoticeLoadMoreListener(WorkNoticeActy workNoticeActy) {
        this.activity = workNoticeActy;
    }

    @Override
    public void onCancel() {
        if (activity.messages.size() == 0) {
            activity.showToast(R.string.no_more);
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        if (activity.conversation.loadMoreMsgFromDB(activity.messages.get(0).getMsgId(), 20).size() != 0) {
            Collections.sort(activity.messages, activity.comparator);
            // Every message's content is appended to the activity's nameBuffer, which is not
            // cleared here, so later loads pass earlier contents to getUserInfo again.
            for (int index = 0; index < activity.messages.size(); index++) {
                try {
                    String content = activity.messages.get(index).getStringAttribute("content");
                    activity.nameBuffer.append(content);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
            ApiClient apiClient = new ApiClient(new WorkNoticeAvatarCallback(this));
            Map<String, String> params = new HashMap<>();
            StringBuffer ids = new StringBuffer();
            // Ids already in the db are skipped. Example: "a,b,c" with a cached builds "b,c,", and
            // the trailing comma is removed below.
            String[] split = activity.getUserInfo(activity.nameBuffer.toString()).toString().split(",");
            for (int i = 0; i < split.length; i++) {
                ids.append(activity.db.hasUserInfo(split[i]) ? "" : String.valueOf(split[i]) + ",");
            }
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
            }
            params.put("ids", ids.toString());
            apiClient.getWithQuery("users/avatar", params);
            // Returning here means the no_more toast below shows only when the load came back
            // empty.
            return;
        }
        activity.showToast(R.string.no_more);
        activity.refreshLayout.setRefreshing(false);
    }
}
