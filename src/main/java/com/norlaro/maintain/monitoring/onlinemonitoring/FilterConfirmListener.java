/*
 * Confirm button of FilterActy. It returns the project id, the chosen device or group id when one
 * was picked, and the breadcrumb list to the caller as RESULT_OK, then finishes the screen.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FilterConfirmListener implements View.OnClickListener {
    final FilterActy activity;

    FilterConfirmListener(FilterActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("projectId", String.valueOf(activity.project.getId()));
        // The deviceId extra is omitted when finalDeviceID is zero or negative, so receivers must
        // treat it as optional. Both ids are sent as strings.
        if (activity.finalDeviceID > 0) {
            intent.putExtra("deviceId", String.valueOf(activity.finalDeviceID));
        }
        // The cast requires the list's runtime class to be Serializable, such as ArrayList.
        intent.putExtra("filterList", (Serializable) activity.filterList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
