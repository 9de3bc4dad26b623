/*
 * Requests the next task page on confirm. The post-increment sends the current page and advances
 * it: page 2 is requested and page becomes 3.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.widget.ConfirmCallback;

class MyTaskLoadMoreListener implements ConfirmCallback {

    final MyTaskActivity activity;

    MyTaskLoadMoreListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadMore(activity.page++, activity.size);
    }
}
