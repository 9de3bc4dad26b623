/*
 * Runnable that starts the MQTT service through MQTTUtils, using the activity as context, on
 * whichever thread runs it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.mqtt.MQTTUtils;

class MqttServiceStarter implements Runnable {
    final MonitorDeviceActy activity;

    MqttServiceStarter(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MQTTUtils.startBlackIceService(activity);
    }
}
