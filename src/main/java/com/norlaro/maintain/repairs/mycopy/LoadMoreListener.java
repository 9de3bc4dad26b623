/*
 * Pull-up load callback that fetches the activity's current page and then advances it, so repeated
 * loads request pages 2, 3 and onward.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {

    final MyCopyActivity activity;

    LoadMoreListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadMore(activity.page++,activity.size);
    }

}
