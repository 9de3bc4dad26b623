/*
 * Scrolls the activity's scrollView to its bottom when run; LeaveFileUploadAltListener posts it
 * after a new file is listed.
 */
package com.norlaro.maintain.approval.anew;

import android.widget.ScrollView;

class LeaveFileUploadAltScrollTask implements Runnable {

    final LeaveFileUploadAltListener parent;
    LeaveFileUploadAltScrollTask(LeaveFileUploadAltListener leavefileuploadalttlistener) {
        parent = leavefileuploadalttlistener;
    }
    public void run() {
        parent.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
