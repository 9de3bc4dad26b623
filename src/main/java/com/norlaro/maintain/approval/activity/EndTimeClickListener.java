/*
 * Tapping a detail block's end-time view asks the activity to show its end-time picker for that
 * view.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class EndTimeClickListener implements View.OnClickListener
{
    final EvectionDetailLayout owner;

    EndTimeClickListener(EvectionDetailLayout owner) {
        this.owner = owner;
    }

    public void onClick( View v )
    {
        owner.activity.endTimeDialog(owner.endTimeView);
    }
}
