/*
 * IndexPredicate used for its side effect: any index refreshes the adapter from a non-empty
 * approvalList, and the result is always false.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.widget.IndexPredicate;

class MyGmRefreshListener implements IndexPredicate {

    final MyGmActivity activity;
    MyGmRefreshListener(MyGmActivity myGmActivity) {
        activity = myGmActivity;
    }
    @Override public boolean matches(int index) 
    {
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
        return false;
    }
}
