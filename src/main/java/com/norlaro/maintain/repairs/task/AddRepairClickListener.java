/*
 * Click handler in MyTaskActivity that opens LaunchRepairsActivity for a result, which comes back
 * to that activity's onActivityResult under request code 9.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;

class AddRepairClickListener implements View.OnClickListener {

    final MyTaskActivity activity;

    AddRepairClickListener(MyTaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LaunchRepairsActivity.class);
        activity.startActivityForResult(intent, 9);
    }
}
