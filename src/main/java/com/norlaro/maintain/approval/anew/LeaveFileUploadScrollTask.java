/*
 * Scrolls LeaveActivity's scrollView to the bottom when run; LeaveFileUploadListener posts it
 * after a file joins the list.
 */
package com.norlaro.maintain.approval.anew;

import android.widget.ScrollView;

class LeaveFileUploadScrollTask implements Runnable {

    final LeaveFileUploadListener parent;
    LeaveFileUploadScrollTask(LeaveFileUploadListener leaveFileUploadListener) {
        parent = leaveFileUploadListener;
    }
    public void run() {
        parent.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
