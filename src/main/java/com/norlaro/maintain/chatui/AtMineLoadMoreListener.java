/*
 * Pages in more at-mine messages when onCancel runs. If nothing is shown or nothing more loads, it
 * shows no_more and stops refreshing. Otherwise it re-sorts activity.messages and calls
 * processData.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.widget.CancelCallback;
import com.ershun.maintain.R;

import java.util.Collections;

class AtMineLoadMoreListener implements CancelCallback {
    final AtMineActivity activity;

    AtMineLoadMoreListener(AtMineActivity atMineActivity) {
        this.activity = atMineActivity;
    }

    @Override
    public void onCancel() {
        // Checked first because the next branch reads messages.get(0).
        if (this.activity.messages.size() == 0) {
            this.activity.showToast(R.string.no_more);
            this.activity.refreshLayout.setRefreshing(false);
        } else if (this.activity.conversation.loadMoreMsgFromDB(this.activity.messages.get(0).getMsgId(), 20).size() == 0) {
            this.activity.showToast(R.string.no_more);
            this.activity.refreshLayout.setRefreshing(false);
        } else {
            Collections.sort(this.activity.messages, this.activity.comparator);
            this.activity.processData();
        }
    }
}
