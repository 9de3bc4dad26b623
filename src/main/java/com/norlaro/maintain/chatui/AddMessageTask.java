/*
 * Turns one message into a display item through activity.getSysItem and appends it to the
 * activity's list. It then refreshes the adapter and posts a ScrollToBottomTask to the list view.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.easemob.chat.EMMessage;

class AddMessageTask implements Runnable {
    final CompanyMessageActivity activity;
    private final EMMessage message;

    AddMessageTask(CompanyMessageActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        SystemInformationItem item = activity.getSysItem(message);
        activity.list.add(item);
        activity.adapter.notifyDataSetChanged();
        // The scroll is posted to the list view, not run here, so it happens after the list has
        // handled the data change.
        activity.listView.post(new ScrollToBottomTask(this));
    }
}
