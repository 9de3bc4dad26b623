/*
 * Runnable that moves the activity's scroll view to its bottom, reached through the
 * AttachmentAddListener it holds.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

class ScrollDownRunnable implements Runnable {
    final AttachmentAddListener listener;

    ScrollDownRunnable(AttachmentAddListener listener) {
        this.listener = listener;
    }

                @Override
                public void run() {
                    listener.activity.scrollview.fullScroll(View.FOCUS_DOWN);
                }
            }
