/*
 * Click handler that closes NewScheduleActy by calling finish, with no save or confirmation step.
 */
package com.norlaro.maintain.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final NewScheduleActy activity;

    FinishClickListener(NewScheduleActy acty) {
        activity = acty;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
