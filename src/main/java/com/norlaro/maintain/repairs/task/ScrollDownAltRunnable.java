/*
 * Scrolls the owning listener's activity scroll view all the way to the bottom when run.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

class ScrollDownAltRunnable implements Runnable {
    final AttachmentAppendListener listener;

    ScrollDownAltRunnable(AttachmentAppendListener listener) {
        this.listener = listener;
    }

                @Override
                public void run() {
                    // fullScroll with FOCUS_DOWN jumps to the bottom of the content.
                    listener.activity.scrollview.fullScroll(View.FOCUS_DOWN);
                }
            }
