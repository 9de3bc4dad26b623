/*
 * Click handler for the ivSeeksRepairs icon that starts LaunchRepairsActivity with an empty
 * intent; this listener does not refresh the list screen.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;

class LaunchRepairsClickListener implements View.OnClickListener {

    final MyCopyActivity activity;

    LaunchRepairsClickListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LaunchRepairsActivity.class);
        activity.startActivity(intent);
    }
}
