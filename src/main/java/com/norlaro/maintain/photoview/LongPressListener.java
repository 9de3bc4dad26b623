/*
 * Forwards a long press from the gesture detector to the attacher's long-click listener, if one is
 * set, passing the view from its image view reference.
 */
package com.norlaro.maintain.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoAttacher attacher;

    LongPressListener(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (attacher.longClickListener != null) {
            attacher.longClickListener.onLongClick((View) attacher.imageViewRef.get());
        }
    }
}
