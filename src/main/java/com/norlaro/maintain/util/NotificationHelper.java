/*
 * Cancels a posted notification identified by a tag and an id, here a mobile number and a type,
 * through the system NotificationManager. Nothing happens if the service is unavailable.
 */
package com.norlaro.maintain.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * @Title: NotificationHelper
 * @Package com.norlaro.maintain.util
 */
public class NotificationHelper {

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void cancelNotification(String mobileNum, int type) {
        NotificationManager systemService = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemService != null) {
            systemService.cancel(mobileNum, type);
        }
    }
}
