/*
 * Steps a wheel's scroll animation one frame per message. It reads the scroller's current offset,
 * hands the change since the last frame to doScroll, and re-posts the same message while the
 * scroller runs. Once it stops, message 0 leads to justify and any other value to finishScrolling.
 */
package com.norlaro.maintain.monitoring.record.weight;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message message)
    {
        wheelView.scroller.computeScrollOffset();
        int i = wheelView.scroller.getCurrY();
        int j = wheelView.lastScrollY - i;
        wheelView.lastScrollY = i;
        if (j != 0) {
            wheelView.doScroll(j);
        }
        // Forces the scroller finished once it is within one pixel of its final offset, so the
        // loop ends instead of posting again for a sub-pixel remainder.
        if (Math.abs(i - wheelView.scroller.getFinalY()) < 1)
        {
            wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            wheelView.justify();
        } else {
            wheelView.finishScrolling();
        }
    }
}
