/*
 * Tapping a detail block's start-time view asks the activity to show its start-time picker for
 * that view.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class StartTimeClickListener implements View.OnClickListener
{
    final EvectionDetailLayout owner;

    StartTimeClickListener(EvectionDetailLayout owner) {
        this.owner = owner;
    }

    public void onClick( View v )
    {
        owner.activity.startTimeDialog(owner.startTimeView);
    }
}
