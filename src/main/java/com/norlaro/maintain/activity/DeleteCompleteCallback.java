/*
 * Handles the server reply to a schedule delete by reloading the affected tabs and then leaving
 * selection mode. A failure is only passed to the base listener, so the checked items, checkboxes
 * and bottom bar remain.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DeleteCompleteCallback extends ApiListener {
    final MyScheduleActivity activity;

    DeleteCompleteCallback(MyScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // Reloads the doing tab once if any checked item has status 0; the break stops several
        // such items from triggering repeated refreshes.
        for (int i = 0; i < activity.checkList.size(); i++) {
            if (activity.checkList.get(i).getStatus() == 0) {
                activity.refreshDoing();
                break;
            }
        }
        // Does the same for status 1, the expired tab, so both tabs reload when the selection
        // mixed the two.
        for (int i = 0; i < activity.checkList.size(); i++) {
            if (activity.checkList.get(i).getStatus() == 1) {
                activity.refreshExpired();
                break;
            }
        }
        activity.deleteTV.setText(activity.getResources().getString(
                R.string.delete));
        // The selection is cleared only after both scans, because they read checkList to decide
        // which tabs to reload.
        activity.checkList.clear();
        activity.isCheckBoxSeen = false;
        activity.doingAdapter.notifyDataSetChanged();
        activity.expiredAdapter.notifyDataSetChanged();
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
