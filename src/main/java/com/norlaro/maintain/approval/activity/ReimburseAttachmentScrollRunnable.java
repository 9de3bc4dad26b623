package com.norlaro.maintain.approval.activity;

/**
 * Scrolls the reimbursement form to the bottom once an attachment is added, so the new row shows.
 */
class ReimburseAttachmentScrollRunnable implements Runnable {
    final ReimburseAttachmentUploadListener listener;

    ReimburseAttachmentScrollRunnable(
        ReimburseAttachmentUploadListener reimburseattachmentuploadlistener) {
        super();
        listener = reimburseattachmentuploadlistener;
    }

    @Override
    public void run() {
        // 130 = View.FOCUS_DOWN, scroll to the bottom
        listener.activity.scrollView.fullScroll(130);
    }
}
