/*
 * Scrolls the owning activity's scroll view to the bottom, reaching the activity through the
 * upload callback that posts it.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.ScrollView;

class ApprovalScrollRunnable implements Runnable
{
    final ApprovalUploadCallback owner;

    ApprovalScrollRunnable( ApprovalUploadCallback owner )
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.scrollView.fullScroll( ScrollView.FOCUS_DOWN );
    }
}
