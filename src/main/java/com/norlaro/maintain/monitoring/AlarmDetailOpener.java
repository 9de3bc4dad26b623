/*
 * Handles the server reply for an alarm the user picked in AlarmRemindActivity. If the reply's
 * data.resultCode is "400", it shows a toast saying the alarm is already cleared and stops. In
 * every other case it opens AlarmDetailsActivity, passing the activity's type, deviceId and
 * ruleId, with mId sent as logId.
 */
package com.norlaro.maintain.monitoring;

import android.content.Intent;

import com.norlaro.maintain.monitoring.AlarmManagement.AlarmDetailsActivity;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class AlarmDetailOpener extends ApiListener {
    final AlarmRemindActivity activity;

    AlarmDetailOpener(AlarmRemindActivity alarmRemindActivity) {
        activity = alarmRemindActivity;
    }

    /**
     * Failure only delegates to ApiListener, so no details screen opens.
     */
    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("data");
            // If "data" or "resultCode" is missing, getString throws a JSONException that is
            // caught below, so the details screen still opens.
            if (!TextUtil.isEmpty(jsonObject.getString("resultCode"))) {
                if (jsonObject.getString("resultCode").equals("400")) {
                    activity.showToast("该报警已解除");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, AlarmDetailsActivity.class);
        intent.putExtra("type", activity.type);
        intent.putExtra("deviceId", activity.deviceId);
        intent.putExtra("ruleId", activity.ruleId);
        // The details screen reads this extra as the alarm's log id, which builds its request
        // paths.
        intent.putExtra("logId", activity.mId);
        activity.startActivity(intent);
    }
}
