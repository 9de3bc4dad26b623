/*
 * Runs off the click thread: it stops the MQTT service for the activity, then sends a message to
 * the activity's handler. The screen therefore finishes only after the stop call returns.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.os.Message;

import com.norlaro.maintain.mqtt.MQTTUtils;

class SwitchDeviceRunnable implements Runnable {
    final SwitchDeviceItemClickListener parent;

    SwitchDeviceRunnable(SwitchDeviceItemClickListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        MQTTUtils.stopBlackIceService(parent.activity);
        Message message = new Message();
        // The handler ignores this what value.
        message.what = 1;
        parent.activity.handler.sendMessage(message);
    }
}
