package com.norlaro.maintain.mqtt;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops MQTTService. MQTTConstant must be filled before the start, because the service
 * reads it when it starts. Both calls may be made from any thread.
 */
public class MQTTUtils {

    public static void startBlackIceService(Context context) {
        context.startService(new Intent(context, MQTTService.class));
    }

    public static void stopBlackIceService(Context context) {
        context.stopService(new Intent(context, MQTTService.class));
    }
}
