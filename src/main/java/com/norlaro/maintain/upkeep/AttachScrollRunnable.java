/*
 * Scrolls the confirm activity's scroll view fully down when run; ConfirmAttachListener posts it
 * after appending an attachment, so the new row comes into view.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class AttachScrollRunnable
implements Runnable {
    final ConfirmAttachListener listener;

    AttachScrollRunnable(ConfirmAttachListener confirmAttachListener) {
        this.listener = confirmAttachListener;
    }

    @Override
    public void run() {
        // This scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
