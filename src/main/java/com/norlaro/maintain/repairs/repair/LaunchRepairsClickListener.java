/*
 * Opens the launch-repairs screen for a result, which returns to the repairs list activity's
 * onActivityResult with request code 13.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;

class LaunchRepairsClickListener implements View.OnClickListener {

    final MyRepairsActivity activity;

    LaunchRepairsClickListener(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LaunchRepairsActivity.class);
        activity.startActivityForResult(intent, 13);

    }

}
