/*
 * Scrolls the edit screen to its bottom once posted, so the attachment just added comes into view.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ScrollToBottomAfterUploadTask implements Runnable {
    
    final AttachmentUploadListener owner;
    
    ScrollToBottomAfterUploadTask(AttachmentUploadListener attachmentUploadListener) {
        this.owner = attachmentUploadListener;
    }

    @Override
    public void run() {
        this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
