/*
 * Runnable that sets the view with id tv_title to the captured title, looking the view up each
 * time it runs.
 */
package com.norlaro.maintain.chatui.session;

import android.widget.TextView;

import com.ershun.maintain.R;

class TitleUpdater implements Runnable {
    final SessionActivity activity;
    private final String title;

    TitleUpdater(SessionActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        TextView mHead = (TextView) activity.findViewById(R.id.tv_title);
        mHead.setText(title);
    }
}
