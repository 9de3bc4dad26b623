/*
 * Finishes the device-switch screen with the picked device once the background stop of the MQTT
 * service reports back.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;

class SwitchDeviceHandler extends Handler {
    final SwitchDeviceActy activity;

    SwitchDeviceHandler(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public void handleMessage(Message msg) {
        // checkId below zero means no row was picked, so a toast is shown and the screen stays
        // open.
        if (activity.checkId < 0) {
            activity.showToast("请选择设备");
            return;
        }
        Intent intent = new Intent();
        // The result carries the device id and whether its state is exactly "online".
        intent.putExtra("deviceId", activity.list.get(activity.checkId).getId());
        intent.putExtra("isOnline", activity.list.get(activity.checkId).getState() != null && activity.list.get(activity.checkId).getState().equals("online"));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
