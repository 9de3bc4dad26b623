// Stand-in for com.easemob.util.DateUtils of the Easemob chat SDK 2.x: formats a duration.
package com.easemob.util;

import java.util.Locale;

public class DateUtils {

    /** A duration in milliseconds as "mm:ss" (minutes keep counting past 59). */
    public static String toTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
